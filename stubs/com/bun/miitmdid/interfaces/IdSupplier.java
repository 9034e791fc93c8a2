// Stand-in for the MSA OAID SDK's IdSupplier interface.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
