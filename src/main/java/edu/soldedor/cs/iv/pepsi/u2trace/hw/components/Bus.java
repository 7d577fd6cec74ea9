package edu.soldedor.cs.iv.pepsi.u2trace.hw.components;

/**
 * A bus built from a PAbus annotation.
 */
public class Bus extends HWComponent {
}
