package com.alimm.tanx.core.request;

/** Stand-in for the Tanx SDK's load mode. */
public enum TanxAdLoadType {
    LOAD
}
