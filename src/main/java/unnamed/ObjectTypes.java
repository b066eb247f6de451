/*
 * Reads and writes object types in a table keyed by boxed short ids.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;
import main.ScreenUtil;

public final class ObjectTypes
{
    public static ObjectType getType(final short typeId)
    {
        return (ObjectType) ArrayUtil.lookup(ArrayUtil.getTypeTable(), new Short(typeId));
    }

    /**
     * Keys the type by the id getTypeId reads from it, in the same boxed-Short form that getType
     * looks up.
     */
    public static void putType(final ObjectType objectType)
    {
        LayoutState.put(ArrayUtil.getTypeTable(), new Short(ArrayUtil.getTypeId(objectType)), objectType);
    }

    /**
     * Finds the type for objectKey through GameUtil, then hands it to ScreenUtil to get the id.
     */
    public static short resolveId(final short objectKey)
    {
        return ScreenUtil.resolveTypeId(GameUtil.findType(objectKey));
    }

    public static Registry typeCache = new Registry();
}
