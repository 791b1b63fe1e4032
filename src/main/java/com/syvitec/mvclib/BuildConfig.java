package com.syvitec.mvclib;

public final class BuildConfig {
}
