package com.dalnezo.common.utils.popwin;

/**
 * Type of FloatUtils' dialog field, which nothing creates yet.
 */
public class AboutDialog {
}
