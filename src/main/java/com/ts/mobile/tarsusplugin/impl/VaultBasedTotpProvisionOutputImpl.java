package com.ts.mobile.tarsusplugin.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.tarsusplugin.TotpProvisionOutput;
import com.ts.mobile.tarsusplugin.VaultBasedTotpProvisionOutput;

public class VaultBasedTotpProvisionOutputImpl extends VaultBasedTotpProvisionOutput {
    public VaultBasedTotpProvisionOutputImpl(String secretToLock, TotpProvisionOutput unprotectedProvisionOutput) {
        setSecretToLock(secretToLock);
        setUnprotectedProvisionOutput(unprotectedProvisionOutput);
    }

    public static VaultBasedTotpProvisionOutput createImpl(@NonNull String secretToLock,
                                                           @NonNull TotpProvisionOutput unprotectedProvisionOutput) {
        return new VaultBasedTotpProvisionOutputImpl(secretToLock, unprotectedProvisionOutput);
    }
}
