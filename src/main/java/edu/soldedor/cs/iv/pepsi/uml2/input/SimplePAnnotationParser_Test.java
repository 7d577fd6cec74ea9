/*
 * Exercises the spt-profile annotation parser on stereotype strings such as <<PAhost>> {
 * PArate=1.6 }. parseAnnotationString returns an array indexed by PAtype ordinal, so each test
 * picks its own slot and casts it; an empty string leaves that slot null. Many checks compare the
 * toString of the parsed object. That fixes number formats, abbreviations, default values and a
 * field order that does not follow the input order. Meta information goes through
 * parseMetaInfoString instead and is read back by key.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input;

import edu.soldedor.cs.iv.pepsi.uml2.input.tau.AnnotationParserImpl;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.spt.MetaInformation;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAbus;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAcache;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAhost;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAmemory;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAprocessor;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAstep;
import edu.soldedor.cs.iv.pepsi.uml2.spt.PAtype;

import org.jdom.JDOMException;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SimplePAnnotationParser_Test {

	/**
	 * JUnit 4 builds a new test instance for every test method, so the tests do not share this
	 * parser object.
	 */
	private AnnotationParserImpl PAparser = new AnnotationParserImpl(Parser.Profile.spt);

	@Test
	public void testPAhost() throws JDOMException {

		// Test empty string
		PAhost pthost = (PAhost) PAparser.parseAnnotationString("", null, null)[PAtype.PAhost.ordinal()];
		assertTrue(pthost == null);

		// Test only Rate
		pthost = (PAhost) PAparser.parseAnnotationString("<<PAhost>> { PArate=1.6 }", null, null)[PAtype.PAhost.ordinal()];

		// When only PArate is given, the scheduling policy falls back to FIFO.
		assertTrue(pthost.getPArate("") == 1.6 );
		assertTrue(pthost.PAschdPolicy() == PAhost.PAschdPolicy.FIFO );

		pthost = (PAhost) PAparser.parseAnnotationString("<<PAhost>> { PAschdPolicy=LIFO }", null, null)[PAtype.PAhost.ordinal()];

		// Without PArate, the rate defaults to 1.0.
		assertTrue(pthost.getPArate("") == 1.0 );
		assertTrue(pthost.PAschdPolicy() == PAhost.PAschdPolicy.LIFO );

		// Test schedPolicy + rate
		pthost = (PAhost) PAparser.parseAnnotationString("<<PAhost>> { PArate=4, PAschdPolicy=Preempt_Resume }", null, null)[PAtype.PAhost.ordinal()];

		// The integer 4 compares equal to 4.0, and the mixed-case Preempt_Resume maps to the
		// constant PREEMPT_RESUME.
		assertTrue(pthost.getPArate("") == 4.0 );
		assertTrue(pthost.PAschdPolicy() == PAhost.PAschdPolicy.PREEMPT_RESUME );

		// Test with a further stereotype following the host
		pthost = (PAhost) PAparser.parseAnnotationString("<<PAhost>> {PArate=2.0} <<PAstep>> {PAdemand=(\"assm\",\"dist\",(\"exponential\",0.000004))}", null, null)[PAtype.PAhost.ordinal()];
		// The trailing <<PAstep>> block must not affect the host: its rate is 2.0 and the policy
		// stays at the FIFO default.
		assertTrue(pthost.getPArate("") == 2.0 );
		assertTrue(pthost.PAschdPolicy() == PAhost.PAschdPolicy.FIFO );



	}

	@Test
	public void testPAbus() throws JDOMException{
		// Test empty string
		PAbus ptbus = (PAbus) PAparser.parseAnnotationString("", null, null)[PAtype.PAbus.ordinal()];
		assertTrue(ptbus == null);
		
		ptbus = (PAbus) PAparser.parseAnnotationString("<<PAbus>> { PArate=1.7 , PAschdPolicy=LIFO}", null, null)[PAtype.PAbus.ordinal()];
		// A bus uses the scheduling policy enum declared in PAhost.
		assertTrue(ptbus.PAschdPolicy() == PAhost.PAschdPolicy.LIFO);
		
		// The rendering keeps the rate as 1.7 and prints each property in its own parentheses.
		assertTrue(ptbus.toString().equals("<<PAbus>> (PAbus) (PArate=1.7) (PAschdPolicy=LIFO)"));
	}
	
	
	@Test
	public void testPAcache() throws JDOMException{
		// Test empty string
		PAcache ptcache = (PAcache) PAparser.parseAnnotationString("", null, null)[PAtype.PAcache.ordinal()];
		assertTrue(ptcache == null);
		// Spaces around '=' and after commas are accepted, as here.
		String CACHE1 = "<<PAcache>> { PAlatency = 7 , PAcacheType = unified, PAhitProbability = 0.6, PAcacheImpl = probabilistic}";
		ptcache = (PAcache) PAparser.parseAnnotationString(CACHE1, null, null)[PAtype.PAcache.ordinal()];
		// cacheType and cacheImpl are shortened to their first letter (unified to u, probabilistic
		// to p), and latency is printed before impl and hit probability, whatever the input order.
		assertTrue(ptcache.toString().equals("<<PAcache>> (PAcache) PAcacheType = u, PALatency = 7, PAcacheImpl = p, PAhitProbability = 0.6"));
		
		CACHE1 = "<<PAcache>> { PAlatency = 3 , PAcacheType = unified, PAcacheSize = 5, PAcacheImpl = dinero, PAreplPolicy = RANDOM}";
		ptcache = (PAcache) PAparser.parseAnnotationString(CACHE1, null, null)[PAtype.PAcache.ordinal()];
		// With dinero, the cache size and replacement policy appear in the output, and RANDOM is
		// printed as random.
		assertTrue(ptcache.toString().equals("<<PAcache>> (PAcache) PAcacheType = u, PALatency = 3, PAcacheImpl = d, PAcacheSize = 5, PAreplPolicy = random"));
	}
	
	@Test
	public void testPAprocessor() throws JDOMException{
		// Test empty string
		PAprocessor ptproc = (PAprocessor) PAparser.parseAnnotationString("", null, null)[PAtype.PAprocessor.ordinal()];
		assertTrue(ptproc == null);
		// The scheduler value nests a parameter tuple inside a pair.
		String PROC1 = "<<PAprocessor>> { PAscheduler = (schedName, (parameter1, parameter2, parameter3)),  PAspeed = 21 , PApipeLineConfigFile = filexy.txt}";
		ptproc = (PAprocessor) PAparser.parseAnnotationString(PROC1, null, null)[PAtype.PAprocessor.ordinal()];
		
		// The nested parameter tuple is printed as a bracketed list after the scheduler name, and
		// speed comes first although it is given second.
		assertTrue(ptproc.toString().equals("<<PAprocessor>> (PAprocessor) PAspeed = 21, PApipeLineConfigFile = filexy.txt, PAscheduler = (schedName,[parameter1, parameter2, parameter3])"));
				
		// These are the same properties in another order, and the expected output order stays the
		// same.
		PROC1 = "<<PAprocessor>> { PAspeed = 20 , PAscheduler = (schedName, (parameter1, parameter2, parameter3)), PApipeLineConfigFile = filexy.txt}";
		ptproc = (PAprocessor) PAparser.parseAnnotationString(PROC1, null, null)[PAtype.PAprocessor.ordinal()];
		assertTrue(ptproc.toString().equals("<<PAprocessor>> (PAprocessor) PAspeed = 20, PApipeLineConfigFile = filexy.txt, PAscheduler = (schedName,[parameter1, parameter2, parameter3])"));
		
		
		PROC1 = "<<PAprocessor>> { PAspeed = 26 , PApipeLineConfigFile = filexy.txt, PAscheduler = (schedName, (parameter1, parameter2, parameter3))}";
		ptproc = (PAprocessor) PAparser.parseAnnotationString(PROC1, null, null)[PAtype.PAprocessor.ordinal()];
		// With the scheduler given last, the output again differs from the first case only in the
		// speed.
		assertTrue(ptproc.toString().equals("<<PAprocessor>> (PAprocessor) PAspeed = 26, PApipeLineConfigFile = filexy.txt, PAscheduler = (schedName,[parameter1, parameter2, parameter3])"));

	}

	
	@Test
	public void testMetaInform() throws JDOMException{
		// Test empty string
		MetaInformation ptmetainform = PAparser.parseMetaInfoString("");
		// Unlike the slots of parseAnnotationString, an empty string still yields a
		// MetaInformation object rather than null.
		assertTrue(ptmetainform != null);
		String METAIN1 = "<<MetaInformation>> { identificator1 = 7.5 , identificator2= LOW_PRIORITY}"; 		
		ptmetainform = PAparser.parseMetaInfoString(METAIN1) ;
		// Values are kept as text, so 7.5 is read back as the string "7.5" and LOW_PRIORITY
		// unchanged.
		assertTrue(ptmetainform.get("identificator2").equals("LOW_PRIORITY")
				&& ptmetainform.get("identificator1").equals("7.5"));
		
		String METAIN2 = "<<MetaInformation>> { identificator7 = FIFO}";
		ptmetainform = PAparser.parseMetaInfoString(METAIN2) ;
		// A single pair without a comma also parses.
		assertTrue(ptmetainform.get("identificator7").equals("FIFO"));		
	}
	
	
	@Test
	public void testPAmemory() throws JDOMException{
		// Test empty string
		PAmemory ptam = (PAmemory) PAparser.parseAnnotationString("", null, null)[PAtype.PAmemory.ordinal()];
		assertTrue(ptam == null);
		String MEMO1 = "<<PAmemory>> { PAlatency = 14 }"; 		
		ptam = (PAmemory) PAparser.parseAnnotationString(MEMO1, null, null)[PAtype.PAmemory.ordinal()] ;
		// The latency prints as written, 14 with no decimal part, unlike the 5.0 seen in step
		// values.
		assertTrue(ptam.toString().equals("<<PAmemory>> (PAmemory) PAlatency = 14"));		
		
	}
	
	@Test
	public void testPAstep() throws JDOMException{
		// Test empty string
		PAstep ptst = (PAstep) PAparser.parseAnnotationString("", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst == null);

		// Test only PArep
		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> { PArep=5 }", null, null)[PAtype.PAstep.ordinal()];
		// A step that only sets PArep reports PArep as its type. The assm and mean labels are
		// filled in although the input gives only the number, and 5 shows as "5.0".
		assertTrue(ptst.getPatype() == PAtype.PArep);
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]"));

		//	    Demand Test Values

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> {PAdemand=(\"req\",\"dist\",(\"exponential\",0.000004))}", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PAdemand);
		// The first two quoted fields pass through as given (req, dist), and 0.000004 prints in
		// Java double notation as 4.0E-6.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [req,dist,exponential(4.0E-6)]"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> {PAdemand=(\"assm\",\"dist\",(\"lognormal\",10.5,0.2))}", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PAdemand);
		// Lognormal keeps its two parameters in input order.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,dist,lognormal(10.5,0.2)]"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> {PAdemand=(\"assm\",\"dist\",(\"normal\",5,2.56))}", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PAdemand);
		// Integer parameters are printed as doubles, so 5 becomes 5.0.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,dist,normal(5.0,2.56)]"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> {PAdemand=(\"assm\",\"dist\",(\"gamma\",10,1.6))}", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PAdemand);
		// For gamma, 10 likewise becomes 10.0.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,dist,gamma(10.0,1.6)]"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> {PAdemand=(\"assm\",\"dist\",(\"histogram\",3.5,2.56,7.9))}", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PAdemand);
		// Histogram here carries three values, all printed in input order.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,dist,histogram(3.5,2.56,7.9)]"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> {PAprob=0.75}", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PAprob);	
		// A probability is stored with its complement, so 0.75 becomes "0.75,0.25".
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"0.75,0.25\"]"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", null, null)[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// For response time the unit 'ms' does not appear in the output; only the number, shown as
		// 5.0, is kept, and single quotes are read like double quotes.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]"));	


		//	    Test with LoadType

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAopenLoad>> {PAoccurrence=(\"unbound\",\"exponential\",0.04)} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl1" , ".")[PAtype.PAstep.ordinal()];
		// Here a load stereotype and a host block precede the step, and the extra arguments "wl1"
		// and "." are passed. The step's type is still PArespTime.
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// The load from the leading stereotype is appended to the step text after Root-Step WL,
		// with its class name and its occurrence distribution and value.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAopenLoad <<PAopenLoad>> (occurrence=exponential: 0.04)"));	



		ptst = (PAstep) PAparser.parseAnnotationString("<<PAclosedLoad>> {PAextDelay=5.3, PApopulation = 3)} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl2" , ".")[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// A closed load prints its population as pop and its external delay as think.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAclosedLoad <<PAclosedLoad>> (pop=3, think=5.3)"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAclosedLoad>> {PAextDelay=5.3} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl3" , ".")[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// A missing PApopulation gives pop=0.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAclosedLoad <<PAclosedLoad>> (pop=0, think=5.3)"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAclosedLoad>> {PApopulation = 3} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl4" , ".")[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// A missing PAextDelay gives think=0.0.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAclosedLoad <<PAclosedLoad>> (pop=3, think=0.0)"));	

		//	    Trace loads

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAtraceLoad>> {PAloops = 6,PAtraceFile=\"tracefile.log\"} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl5" , ".")[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// A trace load shows the trace file without its quotes, then the loop count.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAtraceLoad <<PAtraceLoad>> (trace file=tracefile.log, loops=6)"));	

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAinputTrace>> {PAtraceFile=\"tracefile.log\", PAloops = 2, PAmappings = (one;two;three)} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl6" , ".")[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// PAmappings entries separated by ';' become a list, here [one, two, three].
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAinputTrace <<PAinputTrace>> (trace file=tracefile.log, loops=2), PAmappings = [one, two, three]"));

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAinputTrace>> {PAtraceFile=\"tracefile.log\", PAloops = 5, PAmappings = (one)} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl7" , ".")[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// A single mapping gives a one-element list.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAinputTrace <<PAinputTrace>> (trace file=tracefile.log, loops=5), PAmappings = [one]"));

		ptst = (PAstep) PAparser.parseAnnotationString("<<PAinputTrace>> {PAtraceFile=\"tracefile.log\", PAloops = 1} <<PAhost>> {PArate=2.0} <<PAstep>> {PArespTime = ('assm', 'mean', (5, 'ms'))}", "wl8" , ".")[PAtype.PAstep.ordinal()];
		assertTrue(ptst.getPatype() == PAtype.PArespTime);	
		// Without PAmappings, the list is printed empty.
		assertTrue(ptst.toString().equals("<<PAstep>> (PAstep) <<PAperfValue>> (PAPerfValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.spt.PAinputTrace <<PAinputTrace>> (trace file=tracefile.log, loops=1), PAmappings = []"));


	}



}
