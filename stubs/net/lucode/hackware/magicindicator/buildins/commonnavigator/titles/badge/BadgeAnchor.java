// Stand-in for MagicIndicator's BadgeAnchor (no constant of it is used).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
}
