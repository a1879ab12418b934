/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.mivanex.playerevolution.client.screen.job;

public class FarmerScreen {}
