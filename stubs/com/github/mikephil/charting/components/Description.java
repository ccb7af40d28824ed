/* Stand-in for MPAndroidChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
