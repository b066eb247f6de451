/*
 * A message record whose text starts as the pool's default text.
 */
package unnamed;

public final class Message2
{
    public String text;
    public int startTime;
    public int duration;
    public int color;
    public Card sender;

    public Message2()
    {
        text = StringPool.defaultText();
    }
}
