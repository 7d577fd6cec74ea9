/*
 * JUnit test of MClassResolver on a four-level hierarchy: the root diagram holds aSDGGFather, and
 * each class's own structure diagram holds an object of the next class down to aSon. The father's
 * diagram also holds one named and two anonymous objects of an unrelated class. setUp builds this
 * model before each test and initialises the resolver with the root diagram. The tests expect
 * lookup to return the outermost object for every nested one. With the extra true flag, they
 * expect the returned object's PAhost rate to be the product of the rates along the chain.
 */
package edu.soldedor.cs.iv.pepsi.uml2;

import edu.soldedor.cs.iv.pepsi.u2q.UmlModel;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ClassResolver_Test
{
	UmlModel m;
	MCompositeStructureDiagram csd;

	MClass son;
	MClass father;
	MClass grandfather;
	MClass sDGGFather;

	MObject aSon;
	MObject aFather;
	MObject aGrandfather;
	MObject aSDGGFather;

	//anonymous and FullQualified
	MClass classInPackage;
	MObject aFQObject;
	MObject aAnonymousObject;
	MObject aAnonymousObject2;

	MClassResolver r;

	/**
	 * The rates differ by factors of ten so that each product is distinct, e.g. aFather expects 1
	 * * 10 * 100 = 1000; these products are exact in double, so assertEquals can use a delta of 0.
	 */
	double sDGGFatherRate = 1.0;
	double grandFatherRate = 10.0;
	double fatherRate = 100.0;
	double sonRate = 1000.0;

	@Before
	public void setUp() throws Exception
	{
		// Reads log4j.properties from the working directory before each test.
		PropertyConfigurator.configure("log4j.properties");

		// create hierarchy
		m = new UmlModel("ClassResoler", "", Parser.Profile.spt );
		// The csd variable is reused: it first holds the root diagram and is then reassigned to
		// each new class's own diagram, so each following add goes one level deeper.
		csd = new MCompositeStructureDiagram( "Topologie", m.getFullName() );
		m.setRootCSD(csd);

		sDGGFather = new MClass("sDGGFather", m.getFullName(), new PAhost( sDGGFatherRate ) );
		aSDGGFather = new MObject("aSDGGFather", sDGGFather );
		csd.add(aSDGGFather);
		csd = new MCompositeStructureDiagram("sDGGFather", sDGGFather.getFullName() );
		sDGGFather.setCSD(csd);
		// Each nested diagram is also registered with the model as well as attached to its class.
		m.add(csd);

			grandfather = new MClass("grandFather", sDGGFather.getFullName(), new PAhost( grandFatherRate ) );
			aGrandfather = new MObject("aGrandFather", grandfather );
			csd.add(aGrandfather);
			csd = new MCompositeStructureDiagram("grandFather", grandfather.getFullName() );
			grandfather.setCSD(csd);
			m.add(csd);

					father = new MClass("father", grandfather.getFullName(), new PAhost( fatherRate ) );
					aFather = new MObject("aFather", father );
					csd.add(aFather);
					csd = new MCompositeStructureDiagram("father", father.getFullName() );
					father.setCSD(csd);
					m.add(csd);

							son = new MClass("son", father.getFullName(), new PAhost( sonRate ) );
							aSon = new MObject("aSon", son );
							csd.add(aSon);

		// create anonymous and Full Qualified objects
		classInPackage = new MClass( "classInPackage", "", (Annotation [])null );
		aFQObject = new MObject( "aFQObject", classInPackage );
		// An empty object name makes the object anonymous; the next object differs only by its
		// extra path argument.
		aAnonymousObject = new MObject( "", classInPackage );
		aAnonymousObject2 = new MObject( "", "someextrapath", classInPackage );
		// csd is now the father's diagram, so these three objects sit at the same level as aSon.
		csd.add( aFQObject );
		csd.add( aAnonymousObject );
		csd.add( aAnonymousObject2 );

		// initialize ClassResolver
		r = new MClassResolver();
		// The resolver is initialised only after the whole hierarchy has been built, starting from
		// the root diagram.
		r.init( m.getRootCSD() );
	}

	/**
	 * Prints the test model.
	 */
	@Test
	public void testPrintModel()
	{
		m.printFancy("");
	}

	@Test
	public void testClassResolver_MObject()
	{
		// Objects at every depth are expected to resolve to the top-level aSDGGFather.
		Assert.assertTrue( aSDGGFather.equals( r.lookup( Parser.Profile.spt, aGrandfather ) ) );
		Assert.assertTrue( aSDGGFather.equals( r.lookup( Parser.Profile.spt, aFather ) ) );
		Assert.assertTrue( aSDGGFather.equals( r.lookup( Parser.Profile.spt, aSon ) ) );
	}

	/**
	 * Test if {@link MClassResolver} correctly takes rates into account
	 */
	@Test
	public void testClassResolverRate()
	{
		// For aSon the expected rate is 1 * 10 * 100 * 1000 = 1,000,000.
		Assert.assertEquals( ((PAhost)r.lookup( Parser.Profile.spt, aSDGGFather, true ).getAnnotation( PAtype.PAhost ) ).getPArate("") , sDGGFatherRate, 0 );
		Assert.assertEquals( ((PAhost)r.lookup( Parser.Profile.spt, aGrandfather, true ).getAnnotation( PAtype.PAhost ) ).getPArate("") , sDGGFatherRate * grandFatherRate, 0 );
		Assert.assertEquals( ((PAhost)r.lookup( Parser.Profile.spt, aFather, true ).getAnnotation( PAtype.PAhost ) ).getPArate("") , sDGGFatherRate * grandFatherRate * fatherRate, 0 );
		Assert.assertEquals( ((PAhost)r.lookup( Parser.Profile.spt, aSon, true ).getAnnotation( PAtype.PAhost ) ).getPArate("") , sDGGFatherRate * grandFatherRate * fatherRate * sonRate, 0 );
	}

	/**
	 * test if {@link MClassResolver} is able to resolve anonymous and full qualified instances
	 */
	@Test
	public void testClassResolver4WeirdClasses()
	{
		// Named and anonymous objects of a class without a host annotation are expected to resolve
		// to the top-level object too. The two anonymous objects differ only in their extra path,
		// and are then expected to be equal.
		Assert.assertTrue( aSDGGFather.equals( r.lookup( Parser.Profile.spt, aFQObject ) ) );
		Assert.assertTrue( aSDGGFather.equals( r.lookup( Parser.Profile.spt, aAnonymousObject ) ) );
		Assert.assertTrue( aSDGGFather.equals( r.lookup( Parser.Profile.spt, aAnonymousObject2 ) ) );
		
		// test if QualifiedName is correctly handled
		Assert.assertTrue( aAnonymousObject.equals( aAnonymousObject2 ) );
	}

	/**
	 * clean up objects and output structure
	 */
	@After
	public void tearDown() throws Exception
	{
		// Prints an empty line after each test so that the output of successive tests stays apart.
		System.out.println();
	}

}
