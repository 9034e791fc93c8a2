/*
 * Validates and canonicalizes a host string that carries no port. An IP literal is reduced to its
 * standard text form, and a domain name is accepted only when it ends in a recognized public
 * suffix. fromValid does the work and signals bad input with IllegalArgumentException. parse
 * rethrows that as a checked ParseException, and isValid turns it into a boolean. Instances
 * compare, hash and print by the canonical host string alone.
 */
package unnamed;

import com.google.common.net.InternetDomainName;
import com.google.common.net.InetAddresses;
import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.net.HostAndPort;

import java.net.InetAddress;
import java.text.ParseException;

@Beta
@GwtIncompatible
public final class HostSpecifier {
  private final String host;

  private HostSpecifier(String canonicalForm) {
    this.host = canonicalForm;
  }

  public static HostSpecifier parse(String specifier) throws ParseException {
    try {
      return fromValid(specifier);
    } catch (IllegalArgumentException e) {
      ParseException parseException = new ParseException(
          "Invalid host specifier: " + specifier, 0);
      parseException.initCause(e);
      throw parseException;
    }
  }

  public static HostSpecifier fromValid(String specifier) {
    HostAndPort parsedHost = HostAndPort.fromString(specifier);
    // Input with a port, such as host:8080, is rejected because a specifier names only a host.
    Preconditions.checkArgument(!parsedHost.hasPort());
    String host = parsedHost.getHost();
    InetAddress address = null;
    try {
      // An IP literal is tried first; for example 0:0:0:0:0:0:0:1 comes out as ::1 through
      // toAddrString.
      address = InetAddresses.forString(host);
    } catch (IllegalArgumentException e) {
      // It must be a domain name.
    }
    if (address != null) {
      return new HostSpecifier(InetAddresses.toAddrString(address));
    }

    // It's a domain name, so ensure that it's in the public suffix list.
    InternetDomainName domain = InternetDomainName.from(host);
    if (domain.hasPublicSuffix()) {
      return new HostSpecifier(domain.toString());
    } else {
      throw new IllegalArgumentException(
          "Domain name does not have a recognized public suffix: " + host);
    }
  }

  public static boolean isValid(String specifier) {
    try {
      fromValid(specifier);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other instanceof HostSpecifier) {
      HostSpecifier that = (HostSpecifier) other;
      return this.host.equals(that.host);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return host.hashCode();
  }

  @Override
  public String toString() {
    return host;
  }
}
