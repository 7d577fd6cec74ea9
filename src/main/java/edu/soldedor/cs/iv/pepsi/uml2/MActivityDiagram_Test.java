/*
 * Test fixture that builds two activity diagrams before each test and offers them through
 * protected fields; it declares no test methods itself. The father diagram forms a loop: start,
 * branch on "i<30", true guard, memcopy action with pin "k:Integer", control node "i++", then an
 * activity node that leads back to the branch. The false guard leads to the stop node. The son
 * diagram runs in a straight line: start, fork, memcopy2, join, stop.
 */
package edu.soldedor.cs.iv.pepsi.uml2;

import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADAction;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADActivity;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADBranch;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADFork;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADGuard;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADJoin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPartition;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADPin;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStart;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADStop;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADTaskNode;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MADText;
import edu.soldedor.cs.iv.pepsi.uml2.model.ad.MActivityDiagram;

import org.junit.After;
import org.junit.Before;

public class MActivityDiagram_Test
{
	protected MActivityDiagram father;
	protected MActivityDiagram son;

	@Before
	public void setUp() throws Exception
	{
		// creating father
		father = new MActivityDiagram( "Father", "" );
		MADStart fatherStart = new MADStart( "Startstate Father", father.getFullName() );
		MADPin memcopyPin0 = new MADPin ( "Pin memcopy", father.getFullName() );
		// The pin's item is given to the memcopy action through its constructor.
		memcopyPin0.add("k:Integer");
		MADAction memcopy0_Father = new MADAction( "memcopy()", father.getFullName(), null, memcopyPin0 );
		// The loop counter is declared by the text item "Integer i=0", tested by this branch
		// condition and incremented by the control node's "i++".
		MADBranch fatherLoopBranch =  new MADBranch( "Branch 1 Father", father.getFullName(), "i<30" );
		MADGuard FatherLoopGuard1True =  new MADGuard( "Guard 1 True Father", father.getFullName(), "true" );
		MADGuard FatherLoopGuard1False =  new MADGuard( "Guard 1 False Father", father.getFullName(), "false" );
		MADStop fatherStop = new MADStop( "Finalstate Father", father.getFullName() );

		MADPartition fatherPartition = new MADPartition( "Partition 1 Father", father.getFullName() );

		//adding to partition
		fatherPartition.add( memcopy0_Father );
		father.add( fatherPartition );

		MADTaskNode fatherControlNode = new MADTaskNode( "Control Node Father", father.getFullName(), null, null, "i++" );
		MADText fatherText = new MADText( "Text Father", father.getFullName() );
		fatherText.addTextItem( "Integer i=0" );

		// creating son
		son = new MActivityDiagram( "Son", "" );
		MADStart sonStart = new MADStart( "Startstate Son", son.getFullName() );
		MADAction memcopy0_Son = new MADAction( "memcopy2()", son.getFullName(), null, null );
		MADStop sonStop = new MADStop( "Finalstate Son", son.getFullName() );

		//calling father
		MADActivity activity = new MADActivity( "Activity Father", son.getFullName(), null, null, son );

		//adding fork
		MADFork sonFork = new MADFork( "Fork Son", son.getFullName() );
		MADJoin sonJoin = new MADJoin( "Join Son", son.getFullName() );

		//fatherStart
		fatherStart.add( fatherLoopBranch );
		//fatherBranch
		fatherLoopBranch.add( FatherLoopGuard1True );
		fatherLoopBranch.add( FatherLoopGuard1False );
		//fatherGuard
		FatherLoopGuard1True.add( memcopy0_Father );
		//fatherMemcopy
		memcopy0_Father.add( fatherControlNode );
		//fatherControl
		fatherControlNode.add( activity );
		//activity
		activity.add( fatherLoopBranch );
		//guard2
		FatherLoopGuard1False.add( fatherStop );

		//hierarchy
		father.add( fatherPartition );
		son.add( sonStart );
		// The fork and join enclose a single action, memcopy2.
		sonStart.add( sonFork );
		sonFork.add( memcopy0_Son );
		memcopy0_Son.add( sonJoin );
		sonJoin.add( sonStop );

		//father's start and text
		father.add( fatherStart );
		father.add( fatherText );
	}

	@After
	public void tearDown() throws Exception
	{
		// Prints an empty line after each test so that the output stays apart.
		System.out.println();
	}

}
