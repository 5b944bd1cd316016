package calreria.shwallpapers.items;

/**
 * One row of the settings list: a header (icon and title) or a setting (subtitle, content, footer
 * and, for toggles, a check state of 1 or 0; -1 where there is none).
 */
public class SettingItem {

    /**
     * HEADER rows use only the icon and title; the other types are settings rows.
     */
    public enum SettingType {HEADER, CACHE, THEME, WALLPAPER, COLORED_CARD}

    private final int icon;
    private final String title;
    private final String subtitle;
    private final String content;
    /**
     * Footer and check state are the only fields that can change, so a row can be updated in place
     * without building a new item.
     */
    private String footer;
    private final SettingType type;
    /**
     * 1 means checked, 0 unchecked, and -1 means the row has no checkbox.
     */
    private int checkState;

    public SettingItem(int icon, String title, String subtitle, String content, String footer, SettingType type, int checkState) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.footer = footer;
        this.type = type;
        this.checkState = checkState;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public SettingType getType() {
        return type;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }
}
