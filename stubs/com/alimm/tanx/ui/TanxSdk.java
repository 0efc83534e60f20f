package com.alimm.tanx.ui;

import com.alimm.tanx.core.TanxCoreSdk;

/** Stand-in for the Tanx SDK's UI entry: the same manager as {@link TanxCoreSdk}. */
public class TanxSdk extends TanxCoreSdk {
}
