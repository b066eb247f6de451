/*
 * Stores one object type's values as given and classifies it by the category that GameUtil reports
 * for it.
 */
package unnamed;

import main.GameUtil;

public final class ObjectType
{
    public short id;
    public byte categoryA;
    public byte categoryB;
    public String nameKey;
    public String description;
    public byte level;
    public short valueA;
    public short valueB;
    public boolean stackable;

    public ObjectType(short typeId, byte firstCategory, byte secondCategory, String nameEntry, String descriptionEntry, byte levelValue, short firstValue, short secondValue, boolean isStackable)
    {
        id = typeId;
        categoryA = firstCategory;
        categoryB = secondCategory;
        nameKey = nameEntry;
        description = descriptionEntry;
        level = levelValue;
        valueA = firstValue;
        valueB = secondValue;
        stackable = isStackable;
    }

    /**
     * True for categories 0 through 15 inclusive.
     */
    public final boolean isBasicType()
    {
        return GameUtil.getCategory(this) >= 0 && GameUtil.getCategory(this) <= 0xf;
    }

    /**
     * True only for categories 23 through 25 (0x17 to 0x19); categories 16 through 22 satisfy
     * neither check.
     */
    public final boolean isAdvancedType()
    {
        return GameUtil.getCategory(this) >= 0x17 && GameUtil.getCategory(this) <= 0x19;
    }
}
