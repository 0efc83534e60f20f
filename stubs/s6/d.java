package s6;

/**
 * Stand-in for the obfuscated string helper of the outside library. It decodes nothing: it
 * hands its argument back unchanged.
 */
public final class d {
    private d() {
    }

    public static String a(String s) {
        return s;
    }
}
