/*
 * Feeds the shipped Tau sample models, in SPT and MARTE form, through the parser and the U2Q
 * conversion, and checks the printed queueing networks, the OMNeT++ files, the model dump, the
 * error messages and the parsed annotations. Most runs use child JVMs through U2QProcess, while
 * the parser, model and annotation tests run in this JVM. Variants of the SPT sample come from
 * sptWith, which applies text replacements to the shipped file and writes the result into the
 * temporary folder, so every test starts again from the same sample. convert adds the fixed
 * package and diagram options that match both samples before the options a test passes.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.soldedor.cs.iv.pepsi.u2q.run.U2QProcess;
import edu.soldedor.cs.iv.pepsi.uml2.Model;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.AnnotationParserImpl;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWCache;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWPipelineStage;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWProcessingMemory;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.marte.PaStep;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MClassDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped Tau models, read by the parser and converted as U2Q does.
 */
public class TauModelTest {

	/**
	 * Both paths are relative to the working folder: U2QProcess.u2q starts U2Q in the project
	 * folder, and the in-process loads read the same relative paths, so the tests expect the
	 * project root as working folder.
	 */
	private static final String SPT = "examples/sample_spt.u2";
	private static final String MARTE = "examples/sample_marte.u2";

	/** SD_Buy: the route through net, the loop over three, the alt and the referenced SD_Auth after it */
	private static final String SD_BUY = "SD_Buy(class edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen (occurrence=exponential: 0.5))"
			+ "-->net-->server-->({3}net-->server-->)(([0.7]server-->)([0.30000000000000004]server-->))server-->net-->client-->\n";
	/** AD_Batch: the closed load with fork and join */
	private static final String AD_BATCH = "Batch(5,10.0)-->client-->Fork-->server-->Join-->\n";

	/**
	 * A fresh folder for each test, removed by JUnit afterwards; sptWith and the OMNeT++ tests
	 * write their files here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The fixed names are those of the samples: Deploy and RootCSD for the resources, Top and
	 * TopCSD, and UseCases with UCD for the use cases. The more arguments are appended after them,
	 * so a test can add a converter or a profile, or give -dest or -ucd a second time after the
	 * defaults.
	 */
	private static U2QProcess convert(String model, String... more) throws Exception {
		List<String> args = new ArrayList<String>();
		for (String a : new String[] { "-model", model, "-rpkg", "Deploy", "-rcsd", "RootCSD", "-toppkg", "Top",
				"-topcsd", "TopCSD", "-ucdpkg", "UseCases", "-ucd", "UCD", "-dest", "target" }) {
			args.add(a);
		}
		for (String a : more) {
			args.add(a);
		}
		return U2QProcess.u2q(args.toArray(new String[0]));
	}

	@Test
	public void sptSampleConvertsBothNetworks() throws Exception {
		// PrintConverter prints each workload on one line. The leading newline makes SD_Buy's line
		// start a line, and AD_Batch's line must follow it directly. The else branch shows
		// 0.30000000000000004, which is how the double 1 - 0.7 prints.
		U2QProcess r = convert(SPT, "-qnc", "PrintConverter");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("\n" + SD_BUY + AD_BATCH));
	}

	@Test
	public void marteSampleConvertsWithTheMarteProfile() throws Exception {
		// Only -profile marte differs from the SPT run, and the expected networks are exactly the
		// same text.
		U2QProcess r = convert(MARTE, "-qnc", "PrintConverter", "-profile", "marte");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("\n" + SD_BUY + AD_BATCH));
	}

	@Test
	public void omnetppNamesTheClosedWorkloadAndJoinsTheForkOfTheSptSample() throws Exception {
		File out = tmp.getRoot();
		// The output files take their names from -p, giving spt_Opp.ned. The second -dest follows
		// the default target in the argument list, and the test expects the files in the temporary
		// folder.
		U2QProcess r = convert(SPT, "-qnc", "OmnetPPConverter", "-p", "spt", "-dest", out.getPath());
		assertEquals(r.out, 0, r.exitCode);
		String ned = U2QProcess.read(new File(out, "spt_Opp.ned"));
		// Each workload becomes a QNSource named after it, whether it is the closed Batch or the
		// open SD_Buy.
		assertTrue(ned, ned.contains("    Batch: QNSource;\n"));
		assertTrue(ned, ned.contains("    SD_Buy: QNSource;\n"));
		// both fork branches reach the one join, and only the join and SD_Buy's client end in SINK
		assertTrue(ned, ned.contains("UseCases_AD_Batch_Fork.out[1] --> client.in[2];\n    client.out[2] --> UseCases_AD_Batch_Join.in[1];\n"));
		assertTrue(ned, ned.contains("UseCases_AD_Batch_Join.out[0] --> SINK.in[1];\n"));
		// Splitting on "--> SINK" gives one piece more than there are matches, so subtracting one
		// counts the connections into SINK. With the join and SD_Buy's client, that count is 2.
		assertEquals(ned, 2, ned.split("--> SINK").length - 1);
	}

	@Test
	public void dumpModelPrintsPackagesAndDiagrams() throws Exception {
		// DumpModel runs in the project folder with the sample path as its only argument. Each
		// expected part marks the start of a package or diagram, and the last one is the object
		// list of a diagram.
		U2QProcess r = U2QProcess.run(new File("."), "edu.soldedor.cs.iv.pepsi.uml2.input.tau.run.DumpModel", SPT);
		for (String part : new String[] { "PACKAGE (Deploy) -- Start", "COMPOSITE-STRUCTURE-DIAGRAM (RootCSD) -- Start",
				"CLASS-DIAGRAM (CD) -- Start", "COMPOSITE-STRUCTURE-DIAGRAM (TopCSD) -- Start",
				"SEQUENCE-DIAGRAM (SD_Buy) -- Start", "Activity Diagram (AD_Batch) -- Start", "USECASE-DIAGRAM (UCD) -- Start",
				"|-Objects:  client:Client  server:Server" }) {
			assertTrue(part + "\n" + r.out, r.out.contains(part));
		}
	}

	@Test
	public void wrongPackageOrDiagramNamesAreReported() throws Exception {
		// Each case holds the root package, the root CSD, the use case diagram, the expected
		// message and, optionally, a model file. The last case loads a file that does not exist
		// and expects the same message as a wrong package name.
		String[][] cases = {
				{ "X", "RootCSD", "UCD", "root package not found, searched for: X" },
				{ "Deploy", "Y", "UCD", "root csd not found, searched for: Y" },
				{ "Deploy", "RootCSD", "Nope", "UseCase Nope not found" },
				{ "Deploy", "RootCSD", "UCD", "root package not found, searched for: Deploy", "no_such_model.u2" } };
		for (String[] c : cases) {
			try {
				// The load runs in this JVM, so its UmlModelException can be caught directly. Top,
				// TopCSD and UseCases stay fixed at the sample's names.
				UmlModel.loadFromTauFile(c.length > 4 ? c[4] : SPT, "UmlModel", c[0], c[1], "Top", "TopCSD", "UseCases", new String[] { c[2] },
						Parser.Profile.spt);
				// fail throws an AssertionError, which the catch below does not handle, so a load
				// that succeeds ends the test with that message.
				fail("no UmlModelException for " + c[3]);
			} catch (UmlModelException e) {
				assertEquals(c[3], e.getMessage());
			}
		}
	}

	/** Writes a copy of the SPT sample with each text replaced by the one that follows it. */
	private String sptWith(String... replacements) throws Exception {
		// Each search text must occur in the current model. Otherwise the replacement would change
		// nothing, and a test could pass on the unchanged sample.
		String model = U2QProcess.read(new File(SPT));
		// Pairs are applied in order, so a later search text can match text that an earlier
		// replacement inserted. String.replace changes every occurrence, and an odd number of
		// arguments fails on replacements[i + 1].
		for (int i = 0; i < replacements.length; i += 2) {
			assertTrue(replacements[i], model.contains(replacements[i]));
			model = model.replace(replacements[i], replacements[i + 1]);
		}
		// createTempFile gives each call its own name, so one test can write several variants into
		// the same folder.
		File f = File.createTempFile("model", ".u2", tmp.getRoot());
		FileOutputStream out = new FileOutputStream(f);
		out.write(model.getBytes("UTF-8"));
		out.close();
		return f.getPath();
	}

	@Test
	public void lifelinesDifferingInTheirLastLetterStayTwoObjects() throws Exception {
		// Both lifelines now point at llServer with type Server, and srvA and srvB differ only in
		// their last letter. The diagram must keep them as two objects rather than merging them
		// into one.
		String file = sptWith("Text=\"client : Client\"><rLifeline R=\"uid:llClient\"/>",
				"Text=\"srvA : Server\"><rLifeline R=\"uid:llServer\"/>",
				"Text=\"server : Server\"><rLifeline R=\"uid:llServer\"/>",
				"Text=\"srvB : Server\"><rLifeline R=\"uid:llServer\"/>");
		Model m = Model.loadFromTauFile(file, "TestModel", Parser.Profile.spt);
		// The sequence diagram lives in the UseCases package under its own name.
		MSequenceDiagram sd = (MSequenceDiagram) m.getRootPackage().getPackages().get("UseCases").getDiagrams().get("SD_Buy");
		List<String> names = new ArrayList<String>();
		for (MObject o : sd.getMObjects()) {
			names.add(o.getName());
		}
		assertTrue(names.toString(), names.contains("srvA") && names.contains("srvB"));
	}

	@Test
	public void partLabelWithoutColonIsSkippedAsFormatError() throws Exception {
		// Without the colon, net's part label cannot be read. The root CSD must still load,
		// holding only client and server in that order.
		String file = sptWith("Text=\"net : Network\"", "Text=\"net Network\"");
		Model m = Model.loadFromTauFile(file, "TestModel", Parser.Profile.spt);
		MCompositeStructureDiagram csd = (MCompositeStructureDiagram) m.getRootPackage().getPackages().get("Deploy")
				.getDiagrams().get("RootCSD");
		List<String> names = new ArrayList<String>();
		for (MObject o : csd.getMObjects()) {
			names.add(o.getName());
		}
		assertEquals("[client, server]", names.toString());
	}

	@Test
	public void aRouteSkipsANeighbourThatLeadsNowhere() throws Exception {
		// client is also linked to lan, a network that reaches no server, and lan comes first
		String file = sptWith("<Attribute Name=\"net\"", "<Attribute Name=\"lan\" Guid=\"attrLan\"><rType><Ident Name=\"Network\">"
				+ "<rDefinition R=\"uid:cNetwork\"/></Ident></rType></Attribute><Attribute Name=\"net\"", "<ConnectorLine Guid=\"con1\">",
				"<PartSymbol Guid=\"psLan\" Text=\"lan : Network\"><rDefinition R=\"uid:attrLan\"/></PartSymbol><ConnectorLine Guid=\"con0\">"
						+ "<rSrc R=\"uid:psClient\"/><rDst R=\"uid:psLan\"/></ConnectorLine><CommentLine Guid=\"clLan\"><rSrc R=\"uid:cmNet\"/>"
						+ "<rDst R=\"uid:psLan\"/></CommentLine><ConnectorLine Guid=\"con1\">");
		// lan is declared before net, linked to client by an earlier connector and annotated
		// through cmNet like net, yet it reaches no server. SD_Buy's line must still show the
		// unchanged route through net.
		U2QProcess r = convert(file, "-qnc", "PrintConverter");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("\n" + SD_BUY));
	}

	@Test
	public void classDiagramsShowAClassAgainAndAssociationsWithoutASourceLabel() throws Exception {
		// CD2 shows Gateway and Server, already shown in CD, with a generalization; talksTo loses its source label
		String file = sptWith("<cSrcRoleLabel><AttributeLabel><rDefinition R=\"uid:attrAssocSrv\"/></AttributeLabel></cSrcRoleLabel>", "",
				"</ClassDiagram>", "</ClassDiagram><ClassDiagram Name=\"CD2\" Guid=\"cd2\"><cDiagramElement>"
						+ "<ClassSymbol Guid=\"cs2Gateway\"><rDefinition R=\"uid:cGateway\"/></ClassSymbol>"
						+ "<ClassSymbol Guid=\"cs2Server\"><rDefinition R=\"uid:cServer\"/></ClassSymbol>"
						+ "<GeneralizationLine Guid=\"gen2\"><rSrc R=\"uid:cs2Gateway\"/><rDst R=\"uid:cs2Server\"/></GeneralizationLine>"
						+ "</cDiagramElement></ClassDiagram>");
		// The first replacement removes the aggregation's source role label. The second appends
		// CD2, which shows Gateway and Server again with a generalization between them.
		Model m = Model.loadFromTauFile(file, "TestModel", Parser.Profile.spt);
		MPackage top = m.getRootPackage().getPackages().get("Classes");
		MClassDiagram cd = (MClassDiagram) top.getDiagrams().get("CD"), cd2 = (MClassDiagram) top.getDiagrams().get("CD2");
		// CD keeps its single aggregation even without the source label.
		assertEquals(1, cd.getAggregations().size());
		List<String> names = new ArrayList<String>();
		for (MClass c : cd2.getClasses()) {
			names.add(c.getName());
		}
		// CD2 holds exactly the two classes it shows, even though CD already shows them.
		assertEquals("[Gateway, Server]", names.toString());
		assertEquals(1, cd2.getGeneralizations().size());
	}

	@Test
	public void sequenceDiagramsGoOnPastWhatTheyCannotRead() throws Exception {
		// Each case holds the text to find, its replacement and the end of the workload line
		// expected right before AD_Batch's line.
		String[][] cases = {
				// SD_Auth's client lifeline is not typed: SD_Buy goes on without the referenced diagram
				{ "<rLifeline R=\"uid:llClient2\"/>", "<rLifeline R=\"uid:llNone\"/>", "(([0.7]server-->)([0.30000000000000004]server-->))net-->client-->\n" },
				// a lifeline without ':' is named by its whole text
				{ "Text=\"client : Client\"><rLifeline R=\"uid:llClient\"/>", "Text=\"client\"><rLifeline R=\"uid:llClient\"/>", SD_BUY },
				// an opt frame is skipped, and its messages follow each other
				{ "Operator=\"CikAlt\"", "Operator=\"CikOpt\"", "({3}net-->server-->)server-->server-->server-->net-->client-->\n" } };
		// Each case gets its own copy of the shipped sample, so the replacements of one case never
		// reach the next.
		for (String[] c : cases) {
			U2QProcess r = convert(sptWith(c[0], c[1]), "-qnc", "PrintConverter");
			assertEquals(r.out, 0, r.exitCode);
			// Appending AD_BATCH checks that the conversion went on to the next workload after the
			// part it could not read.
			assertTrue(r.out, r.out.contains(c[2] + AD_BATCH));
		}
		// a use case diagram whose name holds an apostrophe
		U2QProcess r = convert(sptWith("<UseCaseDiagram Name=\"UCD\"", "<UseCaseDiagram Name=\"Shop's UCD\""), "-qnc", "PrintConverter",
				"-ucd", "Shop's UCD");
		assertTrue(r.out, r.out.contains("\n" + SD_BUY + AD_BATCH));
	}

	@Test
	public void marteAnnotationsKeepTheirValues() {
		// These annotations are parsed in this JVM. parseMarte returns an array indexed by HWtype
		// ordinal, so each test reads its stereotype from its own slot.
		AnnotationParserImpl ap = new AnnotationParserImpl(Parser.Profile.marte);
		// This annotation uses braces with comma-separated pairs. The ones below put one key=value
		// per line after the stereotype.
		HWProcessingMemory pm = (HWProcessingMemory) ap.parseMarte("<<HWProcessingMemory>>{memorySize=1024, addressSize=32}",
				"mem", "Deploy.mem")[HWtype.HWProcessingMemory.ordinal()];
		assertEquals(1024, pm.getMemorySize());
		assertEquals(32, pm.getAddressSize());
		// a dinero cache given by its geometry
		HWCache cache = (HWCache) ap.parseMarte("<<HWCache>>\ncacheImpl=dinero\nnbSets=64\nblockSize=32\nassociativity=4", "c",
				"Deploy.c")[HWtype.HWCache.ordinal()];
		// With the dinero implementation, the memory size comes from the geometry: 64 sets ×
		// 32-byte blocks × 4 ways = 8192.
		assertEquals("8192 64 32 4", cache.getMemorySize() + " " + cache.getNbSets() + " " + cache.getBlockSize() + " "
				+ cache.getAssociativity());
		// a pipeline stage without its defaultCycleType line
		HWPipelineStage stage = (HWPipelineStage) ap.parseMarte("<<HWPipelineStage>>\nisEvalStage=true", "p", "Deploy.p")[HWtype.HWPipelineStage
				.ordinal()];
		// The missing defaultCycleType line must not stop isEvalStage from being read.
		assertTrue(stage.isEvalStage());
		// a demand without its unit
		PaStep step = (PaStep) ap.parseMarte("<<PaStep>>{hostDemand=('assm','dist',('exp',0.5))}", "s", "UseCases.s")[HWtype.PaStep.ordinal()];
		// The hostDemand tuple has no unit, yet its time value still holds the single 0.5.
		assertEquals("[0.5]", Arrays.toString(step.getPerfVal().timeValue().vals()));
	}

	/** AD_Batch with its fork turned into a decision with PAprob=0.7 and its join into a merge. */
	private static final String[] AD_ALT = { "<ForkSymbol Guid=\"fkFork\"/>", "<ActivityDecisionSymbol Guid=\"fkFork\"/>",
			"<ForkSymbol Guid=\"fkJoin\"/>", "<ActivityDecisionSymbol Guid=\"fkJoin\"/>", "<TextSymbol Guid=\"txt1\" Text=\"batch job\"/>",
			"<CommentSymbol Guid=\"cmD1\" Text=\"&lt;&lt;PAstep&gt;&gt;{PAprob=0.7}\"/><CommentLine Guid=\"clD1\"><rSrc R=\"uid:cmD1\"/><rDst R=\"uid:fkFork\"/></CommentLine>" };

	/**
	 * Builds a new array of a's items followed by b's and leaves a as it is, so several tests can
	 * extend AD_ALT in different ways.
	 */
	private static String[] concat(String[] a, String... b) {
		List<String> all = new ArrayList<String>(Arrays.asList(a));
		all.addAll(Arrays.asList(b));
		return all.toArray(new String[0]);
	}

	/** A second decision d2 with PAprob=0.4 between compute2 and log2, closed by the merge m2 that leads to the end */
	private static final String D2 = "<ActivityDecisionSymbol Guid=\"d2\"/><ActivityDecisionSymbol Guid=\"m2\"/>"
			+ "<ActionActivitySymbol Guid=\"a2\" Text=\"compute2\"><rActivityNode R=\"uid:anCompute\"/></ActionActivitySymbol>"
			+ "<ActionActivitySymbol Guid=\"b2\" Text=\"log2\"><rActivityNode R=\"uid:anLog\"/></ActionActivitySymbol>"
			+ "<ActivityEdgeLine Guid=\"e8\" Text=\"[b]\"><rSrc R=\"uid:d2\"/><rDst R=\"uid:a2\"/></ActivityEdgeLine>"
			+ "<ActivityEdgeLine Guid=\"e9\" Text=\"[else]\"><rSrc R=\"uid:d2\"/><rDst R=\"uid:b2\"/></ActivityEdgeLine>"
			+ "<ActivityEdgeLine Guid=\"e10\"><rSrc R=\"uid:a2\"/><rDst R=\"uid:m2\"/></ActivityEdgeLine>"
			+ "<ActivityEdgeLine Guid=\"e11\"><rSrc R=\"uid:b2\"/><rDst R=\"uid:m2\"/></ActivityEdgeLine>"
			+ "<ActivityEdgeLine Guid=\"e12\"><rSrc R=\"uid:m2\"/><rDst R=\"uid:afEnd\"/></ActivityEdgeLine>"
			+ "<CommentLine Guid=\"clA2\"><rSrc R=\"uid:cmCompute\"/><rDst R=\"uid:a2\"/></CommentLine>"
			+ "<CommentLine Guid=\"clB2\"><rSrc R=\"uid:cmLog\"/><rDst R=\"uid:b2\"/></CommentLine>"
			+ "<CommentSymbol Guid=\"cmD2\" Text=\"&lt;&lt;PAstep&gt;&gt;{PAprob=0.4}\"/>"
			+ "<CommentLine Guid=\"clD2\"><rSrc R=\"uid:cmD2\"/><rDst R=\"uid:d2\"/></CommentLine>";

	/** AD_ALT with compute guarded by [a] and log by [else] */
	private static final String[] AD_A_ELSE = concat(AD_ALT, "<ActivityEdgeLine Guid=\"e3\">",
			"<ActivityEdgeLine Guid=\"e3\" Text=\"[a]\">", "<ActivityEdgeLine Guid=\"e4\">", "<ActivityEdgeLine Guid=\"e4\" Text=\"[else]\">");

	@Test
	public void theFlowAfterAMergeIsBuiltOnceBehindItsAlternative() throws Exception {
		// compute or log, then a second decision between a second compute and a second log
		String file = sptWith(concat(AD_A_ELSE, "<rSrc R=\"uid:fkJoin\"/><rDst R=\"uid:afEnd\"/>", "<rSrc R=\"uid:fkJoin\"/><rDst R=\"uid:d2\"/>",
				"<CommentSymbol Guid=\"cmD1\"", D2 + "<CommentSymbol Guid=\"cmD1\""));
		// The merge that took the place of the join now leads to d2 instead of the end. The
		// expected line holds the first alternative once, followed by the second, with no copy of
		// d2 inside either branch. Each else carries the rest of its probability:
		// 0.30000000000000004 against 0.7, and 0.6 against 0.4.
		U2QProcess r = convert(file, "-qnc", "PrintConverter");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("\nBatch(5,10.0)-->client-->(([0.7]server-->)([0.30000000000000004]client-->))"
				+ "(([0.4]server-->)([0.6]client-->))\n"));
	}

	@Test
	public void aDecisionNestedInABranchStaysInsideItsOuterAlternative() throws Exception {
		// compute leads to d2, whose merge m2 leads on to the outer merge
		String file = sptWith(concat(AD_A_ELSE, "<rSrc R=\"uid:asCompute\"/><rDst R=\"uid:fkJoin\"/>", "<rSrc R=\"uid:asCompute\"/><rDst R=\"uid:d2\"/>",
				"<CommentSymbol Guid=\"cmD1\"", D2.replace("uid:m2\"/><rDst R=\"uid:afEnd", "uid:m2\"/><rDst R=\"uid:fkJoin")
						+ "<CommentSymbol Guid=\"cmD1\""));
		// compute now leads to d2, and d2's merge m2 leads to the outer merge. So the second
		// alternative must sit inside the 0.7 branch after its server step, and the outer
		// alternative closes after it with the 0.30000000000000004 branch.
		U2QProcess r = convert(file, "-qnc", "PrintConverter");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("\nBatch(5,10.0)-->client-->(([0.7]server-->(([0.4]server-->)([0.6]client-->)))"
				+ "([0.30000000000000004]client-->))\n"));
	}

	@Test
	public void omnetppGivesAPassFromTheSameStationAWorkloadOfItsOwn() throws Exception {
		// log on client or compute on server, then log again on client
		String file = sptWith(concat(AD_ALT, "<ActivityEdgeLine Guid=\"e3\">", "<ActivityEdgeLine Guid=\"e3\" Text=\"[else]\">",
				"<ActivityEdgeLine Guid=\"e4\">", "<ActivityEdgeLine Guid=\"e4\" Text=\"[a]\">", "<rDst R=\"uid:afEnd\"/>",
				"<rDst R=\"uid:c2\"/></ActivityEdgeLine><ActivityEdgeLine Guid=\"e13\"><rSrc R=\"uid:c2\"/><rDst R=\"uid:afEnd\"/>",
				"<ActivityFinalSymbol Guid=\"afEnd\"/>", "<ActivityFinalSymbol Guid=\"afEnd\"/><ActionActivitySymbol Guid=\"c2\" Text=\"log2\">"
						+ "<rActivityNode R=\"uid:anLog\"/></ActionActivitySymbol><CommentLine Guid=\"clC2\"><rSrc R=\"uid:cmLog\"/><rDst R=\"uid:c2\"/></CommentLine>"));
		// The guards are swapped so that log on client takes [a]. The merge now leads to a second
		// log action, c2, on client before the end, so one route passes client twice.
		File out = tmp.newFolder();
		// Batch-->client-->(([0.7]client-->)([0.3]server-->))client-->
		U2QProcess r = convert(file, "-qnc", "OmnetPPConverter", "-p", "self", "-dest", out.getPath());
		assertEquals(r.out, 0, r.exitCode);
		// client's workload 3 follows its own pass, workload 4 the pass through server
		String ini = U2QProcess.read(new File(out, "self_Opp.ini"));
		// Only the exact WLchanges strings are compared for client and server, so any change in
		// how workloads are numbered shows up here.
		assertTrue(ini, ini.contains("*.client.WLchanges = \"0,0:0;1,1:2;2,2:6;2,3:3;4,4:1\"\n"));
		assertTrue(ini, ini.contains("*.server.WLchanges = \"0,0:1;1,1:1;1,2:2;2,3:3;3,4:4;4,5:5;5,6:2;6,7:4\"\n"));
	}

	@Test
	public void anEmptyAlternativeKeepsItsProbabilityForGoingStraightOn() throws Exception {
		// SD_Buy's [hit] operand loses its message; AD_Batch's [hit] guard leads straight to the merge
		String file = sptWith(concat(AD_ALT, "<MessageLine Guid=\"mCache\" Text=\"cacheRead\" SegmentPoints=\"300 280 310 280\"><rSrc R=\"uid:lsServer\"/>"
				+ "<rDst R=\"uid:lsServer\"/></MessageLine>", "",
				"<ActivityEdgeLine Guid=\"e3\">", "<ActivityEdgeLine Guid=\"e3\" Text=\"[else]\">",
				"<ActivityEdgeLine Guid=\"e4\"><rSrc R=\"uid:fkFork\"/><rDst R=\"uid:asLog\"/>",
				"<ActivityEdgeLine Guid=\"e4\" Text=\"[hit]\"><rSrc R=\"uid:fkFork\"/><rDst R=\"uid:fkJoin\"/>",
				"<ActivityEdgeLine Guid=\"e6\"><rSrc R=\"uid:asLog\"/><rDst R=\"uid:fkJoin\"/></ActivityEdgeLine>", ""));
		// The cacheRead self-message is removed, so SD_Buy's [hit] operand is empty. AD_Batch's
		// [hit] edge now goes from the decision straight to the merge, and log's edge to the merge
		// is dropped.
		U2QProcess r = convert(file, "-qnc", "PrintConverter");
		assertEquals(r.out, 0, r.exitCode);
		// Only the branch that still has steps is printed, with 0.30000000000000004. The remaining
		// 0.7 is the chance of going straight on.
		assertTrue(r.out, r.out.contains("-->({3}net-->server-->)(([0.30000000000000004]server-->))server-->net-->client-->\n"));
		assertTrue(r.out, r.out.contains("\nBatch(5,10.0)-->client-->(([0.30000000000000004]server-->))\n"));
	}

	@Test
	public void parFramesOfTwoDiagramsGoOnAfterTheirOwnJoin() throws Exception {
		// SD_Buy's alt becomes a par, and SD_Copy, a copy of SD_Buy with Guids of its own, is a second use case
		String model = U2QProcess.read(new File(SPT));
		// buy is the text from the Buy operation up to the marker comment of the referenced
		// diagram. copy prefixes every Guid and uid reference with c so that no ids clash. It then
		// undoes this for the Client and Server classes and the referenced SD_Auth operation,
		// which both diagrams share, and renames Buy to Copy.
		String buy = model.substring(model.indexOf("<Operation Name=\"Buy\""), model.indexOf("<!-- referenced sequence diagram"));
		String copy = buy.replace("Guid=\"", "Guid=\"c").replace("uid:", "uid:c").replace("uid:ccClient", "uid:cClient")
				.replace("uid:ccServer", "uid:cServer").replace("uid:copAuth", "uid:opAuth").replace("Buy", "Copy");
		// Every CikAlt is replaced, so the alt becomes a par in SD_Buy and in its copy alike. A
		// use case symbol for Copy is inserted before Batch's symbol.
		String file = sptWith("<!-- referenced sequence diagram", copy + "<!-- referenced sequence diagram",
				"Operator=\"CikAlt\"", "Operator=\"CikPar\"", "Text=\"alt [hit]\"", "Text=\"par\"",
				"<UseCaseSymbol Guid=\"ucsBatch\"", "<UseCaseSymbol Guid=\"ucsCopy\" Text=\"Copy\"><rDefinition R=\"uid:copCopy\"/>"
						+ "</UseCaseSymbol><UseCaseSymbol Guid=\"ucsBatch\"");
		File out = tmp.newFolder();
		U2QProcess r = convert(file, "-qnc", "OmnetPPConverter", "-p", "par", "-dest", out.getPath());
		assertEquals(r.out, 0, r.exitCode);
		String ned = U2QProcess.read(new File(out, "par_Opp.ned"));
		for (String sd : new String[] { "SD_Buy", "SD_Copy" }) {
			// The fork and join names include the package and the diagram, so each diagram must
			// get its own pair.
			String fork = "UseCases_" + sd + "_par_fork", join = "UseCases_" + sd + "_par_join";
			assertTrue(ned, ned.contains("    " + fork + ": QNFork;\n") && ned.contains("    " + join + ": QNJoin;\n"));
			// two branches from the fork to the join, then the referenced SD_Auth's server
			assertTrue(ned, ned.matches("(?s).*" + fork + "\\.out\\[0\\] --> server[^\n]*\n    server[^\n]* --> " + join
					+ "\\.in\\[0\\];\n    " + fork + "\\.out\\[1\\] --> server[^\n]*\n    server[^\n]* --> " + join
					+ "\\.in\\[1\\];\n    " + join + "\\.out\\[0\\] --> server.*"));
			// A third fork output would mean the par had more branches than its two operands.
			assertFalse(ned, ned.contains(fork + ".out[2]"));
		}
	}
}
