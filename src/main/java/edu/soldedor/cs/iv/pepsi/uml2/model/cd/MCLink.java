package edu.soldedor.cs.iv.pepsi.uml2.model.cd;

import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;

/**
 * A link within a {@link MClassDiagram}. Superinterface of:
 * <ul>
 * 	<li>{@link MCLinkAggregation}</li>
 * 	<li>{@link MCLinkAssociation}</li>
 *  <li>{@link MCLinkComposition}</li>
 * 	<li>{@link MCLinkDependency}</li>
 * 	<li>{@link MCLinkGeneralization}</li>
 * </ul>
 *  
 * 
 */
public interface MCLink extends MComponent {
	/**
	 * 
	 * @return The class at the source tail of the link.
	 */
	public abstract MClass getSrcMClass();
	
	/**
	 * 
	 * @return The class at the destination tip of the link.
	 */
	public abstract MClass getDstMClass();
	
	/**
	 * 
	 * @return <code>true</code> if the link is directed, <code>false</code> if undirected.
	 */
	public abstract boolean isDirected();
}
