/*
 * Plain stand-in for an ironSource SDK event (an ad SDK, not rebuilt).
 */
package com.ironsource;

public class qe {
}
