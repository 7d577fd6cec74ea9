package edu.soldedor.cs.iv.pepsi.u2q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.soldedor.cs.iv.pepsi.u2q.run.U2QProcess;
import edu.soldedor.cs.iv.pepsi.uml2.Model;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.AnnotationParserImpl;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWProcessingMemory;
import edu.soldedor.cs.iv.pepsi.uml2.marte.HWtype;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.csd.MCompositeStructureDiagram;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped Tau models, read by the parser and converted as U2Q does.
 */
public class TauModelTest {

	private static final String SPT = "examples/sample_spt.u2";
	private static final String MARTE = "examples/sample_marte.u2";

	/** SD_Buy: the route through net, the loop over three, the alt and the referenced SD_Auth after it */
	private static final String SD_BUY = "SD_Buy(class edu.soldedor.cs.iv.pepsi.u2q.qn.QNWorkloadOpen (occurrence=exponential: 0.5))"
			+ "-->net-->server-->({3}net-->server-->)(([0.7]server-->)([0.30000000000000004]server-->))server-->net-->client-->\n";
	/** AD_Batch: the closed load with fork and join */
	private static final String AD_BATCH = "Batch(5,10.0)-->client-->Fork-->server-->Join-->\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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
		U2QProcess r = convert(SPT, "-qnc", "PrintConverter");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("\n" + SD_BUY + AD_BATCH));
	}

	@Test
	public void marteSampleConvertsWithTheMarteProfile() throws Exception {
		U2QProcess r = convert(MARTE, "-qnc", "PrintConverter", "-profile", "marte");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("\n" + SD_BUY + AD_BATCH));
	}

	@Test
	public void omnetppNamesTheClosedWorkloadOfTheSptSample() throws Exception {
		File out = tmp.getRoot();
		U2QProcess r = convert(SPT, "-qnc", "OmnetPPConverter", "-p", "spt", "-dest", out.getPath());
		assertEquals(r.out, 0, r.exitCode);
		String ned = U2QProcess.read(new File(out, "spt_Opp.ned"));
		assertTrue(ned, ned.contains("    Batch: QNSource;\n"));
		assertTrue(ned, ned.contains("    SD_Buy: QNSource;\n"));
	}

	@Test
	public void dumpModelPrintsPackagesAndDiagrams() throws Exception {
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
		String[][] cases = {
				{ "X", "RootCSD", "UCD", "root package not found, searched for: X" },
				{ "Deploy", "Y", "UCD", "root csd not found, searched for: Y" },
				{ "Deploy", "RootCSD", "Nope", "UseCase Nope not found" } };
		for (String[] c : cases) {
			try {
				UmlModel.loadFromTauFile(SPT, "UmlModel", c[0], c[1], "Top", "TopCSD", "UseCases", new String[] { c[2] },
						Parser.Profile.spt);
				fail("no UmlModelException for " + c[3]);
			} catch (UmlModelException e) {
				assertEquals(c[3], e.getMessage());
			}
		}
	}

	/** Writes a copy of the SPT sample with each text replaced by the one that follows it. */
	private String sptWith(String... replacements) throws Exception {
		String model = U2QProcess.read(new File(SPT));
		for (int i = 0; i < replacements.length; i += 2) {
			assertTrue(replacements[i], model.contains(replacements[i]));
			model = model.replace(replacements[i], replacements[i + 1]);
		}
		File f = tmp.newFile("model.u2");
		FileOutputStream out = new FileOutputStream(f);
		out.write(model.getBytes("UTF-8"));
		out.close();
		return f.getPath();
	}

	@Test
	public void lifelinesDifferingInTheirLastLetterStayTwoObjects() throws Exception {
		String file = sptWith("Text=\"client : Client\"><rLifeline R=\"uid:llClient\"/>",
				"Text=\"srvA : Server\"><rLifeline R=\"uid:llServer\"/>",
				"Text=\"server : Server\"><rLifeline R=\"uid:llServer\"/>",
				"Text=\"srvB : Server\"><rLifeline R=\"uid:llServer\"/>");
		Model m = Model.loadFromTauFile(file, "TestModel", Parser.Profile.spt);
		MSequenceDiagram sd = (MSequenceDiagram) m.getRootPackage().getPackages().get("UseCases").getDiagrams().get("SD_Buy");
		List<String> names = new ArrayList<String>();
		for (MObject o : sd.getMObjects()) {
			names.add(o.getName());
		}
		assertTrue(names.toString(), names.contains("srvA") && names.contains("srvB"));
	}

	@Test
	public void partLabelWithoutColonIsSkippedAsFormatError() throws Exception {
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
	public void marteAnnotationsIncludeProcessingMemory() {
		AnnotationParserImpl ap = new AnnotationParserImpl(Parser.Profile.marte);
		HWProcessingMemory pm = (HWProcessingMemory) ap.parseMarte("<<HWProcessingMemory>>{memorySize=1024, addressSize=32}",
				"mem", "Deploy.mem")[HWtype.HWProcessingMemory.ordinal()];
		assertEquals(1024, pm.getMemorySize());
		assertEquals(32, pm.getAddressSize());
	}
}
