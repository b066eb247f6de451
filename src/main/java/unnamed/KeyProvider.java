package unnamed;

public final class KeyProvider {
	public static Object keyObject() { return null; }
}
