// Stand-in (stubs/) for the Paper API.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), GRAY('7'), GREEN('a'), LIGHT_PURPLE('d'), GOLD('6'), RED('c'), WHITE('f'), YELLOW('e');

    private final char code;

    ChatColor(char code) { this.code = code; }
    @Override
    public String toString() { return "\u00a7" + code; }

    /** altChar before a colour or format code becomes the section sign. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        return text.replaceAll("\\Q" + altChar + "\\E(?=[0-9A-FK-ORXa-fk-orx])", "\u00a7");
    }

    public static String stripColor(String text) { return text == null ? null : text.replaceAll("(?i)\u00a7[0-9A-FK-ORX]", ""); }
}
