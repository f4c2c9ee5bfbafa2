/*
 * Empty superclass of AdController that adds no state or behavior.
 */
package app.ad.sdk.container.controller;

public class AdControllerBase {
}
