package edu.soldedor.cs.iv.pepsi.u2trace.hw.components;

/**
 * A hardware component that PartitionLookup builds from an annotated part of a composite
 * structure diagram.
 */
public abstract class HWComponent {
}
