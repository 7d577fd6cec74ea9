/*
 * Unit tests for AnnotationParserImpl with the marte profile. parseAnnotationString returns an
 * array indexed by HWtype ordinal, and a slot is null when its stereotype is absent from the text.
 * Most tests first check that an empty string leaves the slot null. They then check that a bare
 * stereotype gives default values, and that key/value pairs are parsed into the getters.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.soldedor.cs.iv.pepsi.uml2.input.tau.AnnotationParserImpl;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWBus;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWCache;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWMemory;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWProcessor;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource;
import edu.soldedor.cs.iv.pepsi.uml2.marte.ProcessingResource.SchdPolicy;

import org.junit.Test;

public class MarteAnnotationParser_Test {
/**
 * JUnit 4 makes a new test instance for every test method, so each test gets its own parser.
 */
private AnnotationParserImpl PAparser = new AnnotationParserImpl(Parser.Profile.marte);
	
	@Test
	public void testSAHWBus() {
		// Passes when the slot is null, even though the message reads as the opposite case.
		assertTrue("hwbus != null", 
				(HWBus) PAparser.parseAnnotationString("", null, null)[HWtype.HWBus.ordinal()] == null);

		HWBus hwbus =  (HWBus) PAparser.parseAnnotationString("<<HWBus>>\n",null, null)[HWtype.HWBus.ordinal()];
		assertFalse("hwbus == null", hwbus == null);
		// With only the stereotype given, priority defaults to 0 and burst is off.
		assertTrue("prio != 0", hwbus.getPriority() == 0);
		assertFalse("burst is enabled. should not", hwbus.isBurstEnabled());

		// Settings are one per line, and spacing around "=" is optional, as "priority = 100" and
		// "burst=true" show.
		hwbus =  (HWBus) PAparser.parseAnnotationString("<<HWBus>>\npriority = 100\nburst=true", null, null)[HWtype.HWBus.ordinal()];
		assertFalse(hwbus == null);
	    assertTrue(hwbus.getPriority() == 100);
	    assertTrue(hwbus.isBurstEnabled());
	}
	
	@Test
	public void testSAHWCache() {
		assertTrue((HWCache) PAparser.parseAnnotationString("", null, null)[HWtype.HWCache.ordinal()] == null);
		
		// cacheImpl is matched regardless of case, since "probabilistic" here and "DINERO" below
		// both map to enum constants.
		HWCache hwcache = (HWCache) PAparser.parseAnnotationString("<<HWCache>>\n" +
				"cacheImpl = probabilistic\n" +
				"hitProbability = 0.45",null, null)[HWtype.HWCache.ordinal()];
		assertFalse("sahwCache == null", hwcache == null);
		assertTrue("cacheImpl != probabilistic", hwcache.getCacheImpl() == HWCache.CacheImpl.PROBABILISTIC);
		// Compares doubles with ==, which holds because 0.45 is parsed to the same double as the
		// literal.
		assertTrue("hitProbability != 0.45", hwcache.getHitProbability() == 0.45);
		
		hwcache = (HWCache) PAparser.parseAnnotationString("<<HWCache>>\n" +
				"cacheImpl = DINERO\n" +
				"hitProbability = 0.45", null, null)[HWtype.HWCache.ordinal()];
		assertFalse("sahwCache == null", hwcache == null);
		assertTrue("cacheImpl != dinero", hwcache.getCacheImpl() == HWCache.CacheImpl.DINERO);
		// With the DINERO implementation, the 0.45 hit probability given in the text is not kept
		// and reads 0.0.
		assertTrue("hitProbability != 0.0", hwcache.getHitProbability() == 0.0);
	}
	
	@Test
	public void testHWMemory() {
		assertTrue((HWMemory) PAparser.parseAnnotationString("", null, null)[HWtype.HWMemory.ordinal()] == null);
		
		HWMemory memory = (HWMemory) PAparser.parseAnnotationString("<<HWMemory>>\n",null, null)[HWtype.HWMemory.ordinal()];
		assertFalse(memory == null);
		assertTrue("AddressSize",memory.getAddressSize() == 0);
		assertTrue("MemorySize",memory.getMemorySize() == 0);
		// Timings default to an empty list, not null.
		assertFalse("Timings = null",memory.getTimings() == null);
		assertTrue("Timings size != 0",memory.getTimings().size() == 0);
		
		memory = (HWMemory) PAparser.parseAnnotationString("<<HWMemory>>\n" +
				"addressSize = 4\n" +
				"MEMORYSIZE=100000\n" +
				"timings=[1;2;3]", null, null)[HWtype.HWMemory.ordinal()];
		assertFalse(memory == null);
		assertTrue("AddressSize",memory.getAddressSize() == 4);
		assertTrue("MemorySize",memory.getMemorySize() == 100000);
		assertFalse("Timings == null",memory.getTimings() == null);
		assertTrue("Timings size != 3",memory.getTimings().size() == 3);
		// contains(1d) needs a boxed Double, so the parsed timings are stored as doubles (1.0,
		// 2.0, 3.0).
		assertTrue("Timings does not contain 1",memory.getTimings().contains(1d));
		assertTrue("Timings does not contain 2",memory.getTimings().contains(2d));
		assertTrue("Timings does not contain 3",memory.getTimings().contains(3d));
	}
	
	@Test
	public void testHWProcessor() {
		assertTrue((HWProcessor) PAparser.parseAnnotationString("", null, null)[HWtype.HWProcessor.ordinal()] == null);
		
		// A bare HWProcessor stereotype leaves every count and the clock at zero.
		HWProcessor hwprocessor = (HWProcessor) PAparser.parseAnnotationString("<<HWProcessor>>\n",null, null)[HWtype.HWProcessor.ordinal()];
		assertFalse("<<HWProcessor>> == null", hwprocessor == null);
		assertTrue("alus != 0", hwprocessor.getALUs() == 0);
		assertTrue("fpus != 0", hwprocessor.getFPUs() == 0);
		assertTrue("clock != 0.0", hwprocessor.getClock() == 0.0);
		assertTrue("cores != 0", hwprocessor.getCores() == 0);
		assertTrue("mips != 0", hwprocessor.getMIPS() == 0);
		assertTrue("pipelines != 0", hwprocessor.getPipelines() == 0);
		assertTrue("stages != 0", hwprocessor.getStages() == 0);
		
		hwprocessor = (HWProcessor) PAparser.parseAnnotationString("<<HWProcessor>>\n" +
				"nbALUS = 4\n" +
				"nbFPUs = 8\n" +
				"clock = 1024.0\n" +
				"nbCores = 1\n" +
				"mips = 1000\n" +
				"nbPipelines = 2\n" +
				"nbStages = 8", null, null)[HWtype.HWProcessor.ordinal()];
		assertFalse("<<HWProcessor>> == null", hwprocessor == null);
		assertTrue("alus != 0", hwprocessor.getALUs() == 4);
		assertTrue("fpus != 0", hwprocessor.getFPUs() == 8);
		assertTrue("clock != 0.0", hwprocessor.getClock() == 1024.0);
		assertTrue("cores != 0", hwprocessor.getCores() == 1);
		assertTrue("mips != 0", hwprocessor.getMIPS() == 1000);
		assertTrue("pipelines != 0", hwprocessor.getPipelines() == 2);
		assertTrue("stages != 0", hwprocessor.getStages() == 8);
	}
	
	@Test
	public void testProcessingRessource() {
		assertTrue((ProcessingResource) PAparser.parseAnnotationString("", null, null)[HWtype.ProcessingResource.ordinal()] == null);
		assertTrue((ProcessingResource) PAparser.parseAnnotationString("", null, null)[HWtype.ProcessingResource.ordinal()] == null);
		// This form uses braces with comma-separated pairs. A missing schdPolicy defaults to FIFO,
		// and from the next case a missing Speedfactor defaults to 1.0.
		ProcessingResource pr = (ProcessingResource) PAparser.parseAnnotationString("<<ProcessingResource>> { Speedfactor=1.6 }", null, null)[HWtype.ProcessingResource.ordinal()];
		assertTrue(pr.getSpeedfactor() == 1.6);
		assertTrue(pr.schdPolicy() == SchdPolicy.FIFO);
		pr = (ProcessingResource) PAparser.parseAnnotationString("<<ProcessingResource>> { schdPolicy=LIFO }", null, null)[HWtype.ProcessingResource.ordinal()];
			assertTrue(pr.getSpeedfactor() == 1.0);
			assertTrue(pr.schdPolicy() == SchdPolicy.LIFO);
		// The integer "4" is read as 4.0, and "Preempt_Resume" maps to PREEMPT_RESUME.
		pr = (ProcessingResource) PAparser.parseAnnotationString("<<ProcessingResource>> { Speedfactor=4, schdPolicy=Preempt_Resume }", null, null)[HWtype.ProcessingResource.ordinal()];
			assertTrue(pr.getSpeedfactor() == 4.0);
			assertTrue(pr.schdPolicy() == SchdPolicy.PREEMPT_RESUME);
		// A string holding both ProcessingResource and PaStep still fills the ProcessingResource
		// slot with its own values.
		pr = (ProcessingResource) PAparser.parseAnnotationString("<<ProcessingResource>> {Speedfactor=2.0} <<PaStep>> {hostDemand=(\"assm\",\"dist\",(\"exp\",0.000004))}", null, null)[HWtype.ProcessingResource.ordinal()];
			assertTrue(pr.getSpeedfactor() == 2);
			assertTrue(pr.schdPolicy() == SchdPolicy.FIFO);	
	}

	@Test
	public void testPaStep() {
		assertTrue((PaStep) PAparser.parseAnnotationString("", null, null)[HWtype.PaStep.ordinal()] == null);
		PaStep pa = (PaStep) PAparser.parseAnnotationString("<<PaStep>> { rep=5 }", null, null)[HWtype.PaStep.ordinal()];
		// getHWtype reports which PaStep attribute was set. For rep=5 it is rep, and the value is
		// shown as a mean of "5.0".
		assertTrue(pa.getHWtype()==HWtype.rep);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,mean,\"5.0\"]"));
		pa = (PaStep) PAparser.parseAnnotationString("<<PaStep>> {hostDemand=(\"req\",\"dist\",(\"exp\",0.000004),\"ms\")}", null, null)[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		// The hostDemand distribution ("exp",0.000004) is printed as exponential(4.0E-6), because
		// Double.toString writes values below 10^-3 in E notation.
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [req,dist,exponential(4.0E-6)]"));
		pa = (PaStep) PAparser.parseAnnotationString("<<PaStep>> {hostDemand=(\"assm\",\"dist\",(\"lognormal\",10.5,0.2),\"ms\")}", null, null)[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,dist,lognormal(10.5,0.2)]"));
		pa = (PaStep) PAparser.parseAnnotationString("<<PaStep>> {hostDemand=(\"assm\",\"dist\",(\"normal\",5,2.56),\"ms\")}", null, null)[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,dist,normal(5.0,2.56)]"));
		pa = (PaStep) PAparser.parseAnnotationString("<<PaStep>> {hostDemand=(\"assm\",\"dist\",(\"gamma\",10,1.6),\"ms\")}", null, null)[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,dist,gamma(10.0,1.6)]"));
		pa = (PaStep) PAparser.parseAnnotationString("<<PaStep>> {prob=0.75}", null, null)[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.prob);
		// A probability of 0.75 is printed together with its complement, 0.25.
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,mean,\"0.75,0.25\"]"));			
		//testing different workload scenarios
		pa = (PaStep) PAparser.parseAnnotationString("<<GaWorkloadEvent>>{open(interArrT=(\"exp\",0.04),\"ms\"} <<ProcessingResource>> {speedfactor=2.0} <<PaStep>> {hostDemand = ('assm', 'mean', (5, 'ms'))}","wl1",".")[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.marte.GaOpenWLEvent <<GaOpenWLEvent>> (occurrence=exponential: 0.04)"));
		// A closed workload becomes a GaClosedWLEvent, where population is shown as pop and
		// extDelay as think.
		pa = (PaStep) PAparser.parseAnnotationString("<<GaWorkloadEvent>>{closed {extDelay=5.3, population = 3)} <<ProcessingResource>> {speedfactor=2.0} <<PaStep>> {hostDemand = ('assm', 'mean', (5, 'ms'))}","wl2",".")[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.marte.GaClosedWLEvent <<GaClosedWLEvent>> (pop=3, think=5.3)"));
		// With no population given, pop is 0. The input's brackets do not balance, and the
		// expected result shows it is still parsed.
		pa = (PaStep) PAparser.parseAnnotationString("<<GaWorkloadEvent>> {closed{extDelay=5.3 )} <<ProcessingResource>> {speedfactor=2.0} <<PaStep>> {hostDemand = ('assm', 'mean', (5, 'ms'))}","wl3",".")[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.marte.GaClosedWLEvent <<GaClosedWLEvent>> (pop=0, think=5.3)"));		
		// With no extDelay given, think is 0.0.
		pa = (PaStep) PAparser.parseAnnotationString("<<GaWorkloadEvent>> {closed{population = 3} <<ProcessingResource>> {speedfactor=2.0} <<PaStep>> {hostDemand = ('assm', 'mean', (5, 'ms'))}","wl4",".")[HWtype.PaStep.ordinal()];
		assertTrue(pa.getHWtype()==HWtype.hostDemand);
		assertTrue(pa.toString().equals("<<PaStep>> (PaStep) <<NFPValue>> (NFPValue): [assm,mean,\"5.0\"]Root-Step WL: class edu.soldedor.cs.iv.pepsi.uml2.marte.GaClosedWLEvent <<GaClosedWLEvent>> (pop=3, think=0.0)"));	
	}


}
