/*
 * Gives result traversers a shared output stream, which defaults to standard output when none is
 * passed.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

import java.io.PrintStream;

/**
 * 
 * Abstract class to hold a PrintStream.
 * 
 * 
 */
abstract class ResultTraverserImpl implements ResultTraverser
{
  protected PrintStream out = null;

  public ResultTraverserImpl()
  {
    this.out = System.out;
  }

  public ResultTraverserImpl(PrintStream out)
  {
    this.out = out;
  }
}
