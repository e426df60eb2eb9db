package com.evvanor.common.feature;

/**
 * The game's description of an ad request, handed to the adapters' create methods.
 */
public class QxAdInfo {
}
