/*
 * Parses a domain name, checks its length, part count and part syntax, and records where its
 * public and registry suffixes begin as indices into its dot-separated parts. The constructor
 * normalizes and strips one trailing dot, then findSuffixIndex scans ancestors from the full name
 * outward against lookup tables keyed by name. The is and has queries compare those stored
 * indices, and the navigation methods build new instances from a sublist of parts through from,
 * which validates again. Instances compare and hash by the normalized name only.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.List;

@Beta
@Immutable
@GwtCompatible
public final class DomainName {
    /**
     * Stored when no ancestor matched; hasPublicSuffix and hasRegistrySuffix test for it.
     */
    private static final int NO_SUFFIX_INDEX = -1;
    private static final int MAX_PARTS = 127;
    private static final int MAX_LENGTH = 253;
    private static final int MAX_PART_LENGTH = 63;
    private static final d70 DOT_SPLITTER = d70.OooO0oo('.');
    private static final u60 DOT_JOINER = u60.OooOOOO('.');
    private static final i60 DOMAIN_CHARS = i60.OooOo().Oooo0(i60.OooO0Oo("-_"));
    private static final i60 HYPHEN_UNDERSCORE = i60.OooO0Oo("-_");
    private static final i60 NO_CHARS = i60.OooO0Oo("");
    private final String name;
    private final ImmutableList<String> parts;
    private final int publicSuffixIndex;
    private final int registrySuffixIndex;

    public DomainName(String domain) {
        domain = h60.OooO0oO(NO_CHARS.Oooo0oO(domain, '.'));
        // Only one trailing dot is removed, and this happens before the length check, so
        // "example.com." becomes "example.com".
        if (domain.endsWith(".")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        z60.OooOo0(domain.length() <= 253, "Domain name too long: '%s':", domain);
        this.name = domain;
        this.parts = ImmutableList.copyOf(DOT_SPLITTER.OooOOO(name));
        z60.OooOo0(
                parts.size() <= 127, "Domain has too many parts: '%s'", name);
        z60.OooOo0(areValidParts(parts), "Not a valid domain name: '%s'", name);
        // An absent type matches any suffix type in the table, while REGISTRY matches only entries
        // of that type, so the two indices can differ.
        this.publicSuffixIndex = findSuffixIndex(Optional.absent());
        this.registrySuffixIndex = findSuffixIndex(Optional.of(PublicSuffixType.REGISTRY));
    }

    /**
     * Checks the whole name first, then each shorter ancestor. An entry in the exact table returns
     * i, an entry in the exception table returns i+1 so the ancestor itself stays private, and a
     * two-part match returns i; for parts [www, google, co, uk], a match on "co.uk" returns 2.
     */
    private int findSuffixIndex(Optional<PublicSuffixType> desiredType) {
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            String ancestorName = DOT_JOINER.OooOO0O(parts.subList(i, size));
            if (suffixTypeMatches(desiredType, Optional.fromNullable(is0.OooO00o.get(ancestorName)))) {
                return i;
            } else if (is0.OooO0OO.containsKey(ancestorName)) {
                return i + 1;
            } else if (matchesTwoPartSuffix(desiredType, ancestorName)) {
                return i;
            }
        }
        return NO_SUFFIX_INDEX;
    }


    public static DomainName from(String domain) {
        return new DomainName(z60.OooOooo(domain));
    }


    /**
     * from signals invalid input with IllegalArgumentException, which this turns into false; any
     * other exception still propagates.
     */
    public static boolean isValid(String name) {
        try {
            from(name);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean suffixTypeMatches(
            Optional<PublicSuffixType> desiredType, Optional<PublicSuffixType> publicSuffixType) {
        return desiredType.isPresent()
                ? desiredType.equals(publicSuffixType)
                : publicSuffixType.isPresent();
    }

    private static boolean matchesTwoPartSuffix(
            Optional<PublicSuffixType> desiredType, String ancestorName) {
        // Only a split into exactly two pieces counts, and just the second piece is looked up.
        List<String> parts = DOT_SPLITTER.OooO0o(2).OooOOOO(ancestorName);
        return parts.size() == 2
                && suffixTypeMatches(desiredType, Optional.fromNullable(is0.OooO0O0.get(parts.get(1))));
    }


    private static boolean areValidParts(List<String> parts) {
        int lastIndex = parts.size() - 1;
        // The last part is checked with the stricter rule on its first character.
        if (!isValidPart(parts.get(lastIndex), true)) {
            return false;
        }
        for (int i = 0; i < lastIndex; i++) {
            if (!isValidPart(parts.get(i), false)) {
                return false;
            }
        }
        return true;
    }


    private static boolean isValidPart(String part, boolean lastPart) {
        // Each part must have 1 to 63 characters, must not start or end with a hyphen or
        // underscore, and must contain only allowed characters after conversion.
        return part.length() >= 1
                && part.length() <= 63
                && DOMAIN_CHARS.OooOoo(i60.OooO0o().Oooo(part))
                && !HYPHEN_UNDERSCORE.OooOoo0(part.charAt(0))
                && !HYPHEN_UNDERSCORE.OooOoo0(part.charAt(part.length() - 1))
                && (!lastPart || !i60.OooOO0().OooOoo0(part.charAt(0)));
    }


    public boolean isRegistrySuffix() {
        return registrySuffixIndex == 0;
    }


    public boolean isPublicSuffix() {
        return publicSuffixIndex == 0;
    }


    public boolean isUnderPublicSuffix() {
        return publicSuffixIndex > 0;
    }


    /**
     * For parts [google, co, uk] with suffix index 1 this is true, and topPrivateDomain returns
     * this.
     */
    public boolean isTopUnderPublicSuffix() {
        return publicSuffixIndex == 1;
    }


    public boolean isUnderRegistrySuffix() {
        return registrySuffixIndex > 0;
    }


    public boolean isTopUnderRegistry() {
        return registrySuffixIndex == 1;
    }

    /**
     * Rebuilds through from, so the ancestor is validated and its suffix indices are found again.
     */
    private DomainName ancestor(int levelsUp) {
        return from(DOT_JOINER.OooOO0O(parts.subList(levelsUp, parts.size())));
    }


    public ImmutableList<String> getParts() {
        return parts;
    }


    public DomainName parent() {
        z60.o0OOO0o(hasParent(), "Domain '%s' has no parent", name);
        return ancestor(1);
    }


    public boolean hasParent() {
        return parts.size() > 1;
    }


    public boolean hasPublicSuffix() {
        return publicSuffixIndex != NO_SUFFIX_INDEX;
    }


    public DomainName publicSuffix() {
        return hasPublicSuffix() ? ancestor(publicSuffixIndex) : null;
    }


    public boolean hasRegistrySuffix() {
        return registrySuffixIndex != NO_SUFFIX_INDEX;
    }


    public DomainName topPrivateDomain() {
        if (isTopUnderPublicSuffix()) {
            return this;
        }
        z60.o0OOO0o(
                isUnderPublicSuffix(), "Not under a public suffix: %s", name);
        // With index 2 for [www, google, co, uk], ancestor(1) yields "google.co.uk".
        return ancestor(publicSuffixIndex - 1);
    }

    public DomainName topRegistryDomain() {
        if (isTopUnderRegistry()) {
            return this;
        }
        z60.o0OOO0o(
                isUnderRegistrySuffix(), "Not under a registry suffix: %s", name);
        return ancestor(registrySuffixIndex - 1);
    }


    /**
     * The result is validated again, so a child that pushes the name past the length or part
     * limits is rejected.
     */
    public DomainName child(String leftParts) {
        return from(z60.OooOooo(leftParts) + "." + name);
    }


    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof DomainName) {
            DomainName that = (DomainName) object;
            return this.name.equals(that.name);
        }
        return false;
    }


    @Override
    public int hashCode() {
        return name.hashCode();
    }


    @Override
    public String toString() {
        return name;
    }

    public DomainName registrySuffix() {
        return hasRegistrySuffix() ? ancestor(registrySuffixIndex) : null;
    }
}
