/*
 * Holds two kinds of effect: character-linked effects and timed stat effects. It keeps each
 * character-linked effect's model reference in step with the characters shown. Both constructors
 * turn a category from 0 to 6 into a code. A character-linked effect also resolves its model,
 * using the player object itself when the id matches the player's model id. The static methods
 * walk the shared list from StringPool.getBuffs() to re-resolve models or clear one.
 */
package unnamed;

import main.LayoutState;
import main.ScreenUtil;

public final class Buff
{
    /**
     * Re-resolves the model of every listed effect whose key differs from the player's model id,
     * so effects tied to the player keep the model they were given.
     */
    public static void refreshModels()
    {
        for(int scanBuff = 0; scanBuff < ScreenUtil.sizeOf(StringPool.getBuffs()); ++scanBuff)
        {
            final Buff member = (Buff) ArrayUtil.elementAt(StringPool.getBuffs(), scanBuff);
            
            if(ArrayUtil.keyOf(member) != ActionSender.getModelId(LayoutState.getPlayer()))
            {
                member.model = ArrayUtil.findModel(ArrayUtil.keyOf(member));
            }
        }
    }

    /**
     * Nulls the model of only the first listed effect whose key equals characterId, then stops;
     * any later match keeps its model.
     */
    public static void clearModel(final int characterId)
    {
        for(int scanBuff = 0; scanBuff < ScreenUtil.sizeOf(StringPool.getBuffs()); ++scanBuff)
        {
            final Buff member = (Buff) ArrayUtil.elementAt(StringPool.getBuffs(), scanBuff);
            if(ArrayUtil.keyOf(member) == characterId)
            {
                member.model = null;
                return;
            }
        }
    }

    public int duration;
    public int amount;
    public short code;
    public int key;
    public String label;
    public boolean flag;
    public Block2 model;

    public Buff(final int characterId, final byte category, final String text, final boolean isPermanent)
    {
        key = characterId;
        flag = isPermanent;

        // A category outside 0 to 6 matches no case and leaves code at its default of 0.
        switch(category)
        {
            case 0: { code = 0x287; break; }
            case 1: { code = 0x49E; break; }
            case 2: { code = 0x49D; break; }
            case 3: { code = 0x283; break; }
            case 4: { code = 0x285; break; }
            case 5: { code = 0x2A4; break; }
            case 6: { code = 0x45F; break; }
        }
        label = text;

        if(characterId == ActionSender.getModelId(LayoutState.getPlayer()))
        {
            model = LayoutState.getPlayer();
        }
        else
        {
            model = ArrayUtil.findModel(characterId);
        }
    }

    /**
     * Stat effect with no character: key stays 0, flag false and model null.
     */
    public Buff(final byte statType, final int statValue, String text, final int statTime)
    {
        switch(statType)
        {
            case 0: { code = 0x287; break; }
            case 1: { code = 0x49E; break; }
            case 2: { code = 0x49D; break; }
            case 3: { code = 0x283; break; }
            case 4: { code = 0x285; break; }
            case 5: { code = 0x2A4; break; }
            case 6: { code = 0x45F; break; }
        }
        label = text;
        amount = statValue;
        duration = statTime;
    }
}
