/*
 * Declares one callback per result element type, plus one for the whole parsed model, so that each
 * output format can be written as a separate implementation. A ResultOmnet is handed such an
 * implementation through traverseWith, and the parser picks the plain or the HTML implementation
 * according to the -format option. Implementations receive the concrete element, so a new element
 * type means a new method here and in every implementation.
 */
package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.elements;

/**
 * 
 * This class is used to transform Result Elements in an arbitrary format.
 * 
 * 
 */
public interface ResultTraverser
{
  public void traverseRQueuingCenter(RQueuingCenter center);
  public void traverseRLifeTimeG(RLifeTimeG classElement);
  public void traverseRLifeTimeL(RLifeTimeL classElement);
  public void traverseRLifeTimeS(RLifeTimeS classElement);
  public void traverseRPacketsRecvG(RPacketsRecvG classElement);
  public void traverseRPacketsRecvL(RPacketsRecvL classElement);
  public void traverseRPacketsRecvS(RPacketsRecvS classElement);
  public void traverseRQueueLengthG(RQueueLengthG classElement);
  public void traverseRQueueLengthL(RQueueLengthL classElement);
  public void traverseRQueueLengthS(RQueueLengthS classElement);
  public void traverseRResidenceTimeG(RResidenceTimeG classElement);
  public void traverseRResidenceTimeL(RResidenceTimeL classElement);
  public void traverseRResidenceTimeS(RResidenceTimeS classElement);
  public void traverseRSyncTimeG(RSyncTimeG classElement);
  public void traverseRSyncTimeS(RSyncTimeS classElement);
  public void traverseRServiceTimeG(RServiceTimeG classElement);
  public void traverseRServiceTimeL(RServiceTimeL classElement);
  public void traverseRServiceTimeS(RServiceTimeS classElement);
  public void traverseRThroughputG(RThroughputG classElement);
  public void traverseRThroughputL(RThroughputL classElement);
  public void traverseRThroughputS(RThroughputS classElement);
  public void traverseRUtilizationG(RUtilizationG classElement);
  public void traverseRUtilizationL(RUtilizationL classElement);
  public void traverseRUtilizationS(RUtilizationS classElement);
  /**
   * Receives the root model rather than a single element, unlike the other methods.
   */
  public void traverseRResultModel(ResultOmnet omnet);
}
