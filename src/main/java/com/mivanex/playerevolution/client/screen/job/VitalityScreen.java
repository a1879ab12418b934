/*
 * Declares VitalityScreen as an empty class with no members of its own.
 */
package com.mivanex.playerevolution.client.screen.job;

public class VitalityScreen {
}
