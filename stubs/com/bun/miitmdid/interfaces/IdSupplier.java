// Stand-in for the MSA identifier SDK's supplier (a device service, not rebuilt here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
