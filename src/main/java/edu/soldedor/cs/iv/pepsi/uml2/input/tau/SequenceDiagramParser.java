/*
 * Builds MSequenceDiagram models from the sequence diagrams in the XML document held by a Parser,
 * resolving lifelines, messages and combined-fragment frames with XPath queries in the u2name
 * namespace. parseAll runs parseSD on each SequenceDiagram element and registers the result in
 * parser.mComponents and in its father package. parseSD first turns lifeline symbols into MObjects
 * recorded in a Hashtable. It then walks messages and frames in ascending order of their second
 * coordinate, keeping a stack of open frames so that addComponentToSD can nest each element in the
 * innermost frame and branch covering its position. Interaction occurrences are parsed recursively
 * with the same Hashtable and spliced in by addSDtoSD.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.MComponent;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MObject;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDASyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockAlt;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockLoop;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDBlockPar;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSDSyncMessage;
import edu.soldedor.cs.iv.pepsi.uml2.model.sd.MSequenceDiagram;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class SequenceDiagramParser {

	/**
	 * Separator lines of one alt or par frame; yline[i] and branchName[i] describe the same
	 * separator, and separator i starts branch i + 1.
	 */
	private class BlockSeparatorInfo {
		private int[] yline = null;
		private String[] branchName = null;
	}

	/**
	 * Shared source of the document, the u2name namespace, the mComponents registry and the
	 * annotation parser ap; every query and lookup in this class goes through it.
	 */
	private Parser parser = null;
	protected Logger log = Logger.getLogger(this.getClass());

	/**
	 * Constant names must match the frame's Operator attribute exactly, because parseSD converts
	 * it with valueOf; any other operator throws IllegalArgumentException, which parseSD catches.
	 */
	private enum BlockType {
		CikAlt, CikLoop, CikPar
	}

	/**
	 * Reuses an existing Parser, so this parser reads and fills the same document and mComponents
	 * registry as its other users.
	 */
	public SequenceDiagramParser(final Parser parser) {
		this.parser = parser;
		assert (this.parser != null);
	}

	public SequenceDiagramParser(final String applicationPath, final String file) {
		this.parser = new Parser(applicationPath, file);
		assert (this.parser != null);
	}

	/**
	 * Returns the index-th whitespace-separated integer, or -1 when that token is missing or not
	 * an integer; for "10 250 300 250" and index 1 it returns 250. Each single whitespace
	 * character splits, so a doubled space yields an empty token and therefore -1.
	 */
	private int getPoint(final String segmentPoints, final int index) {
		final String[] points = segmentPoints.split("\\s"); // the delimiter is a whitespace
		try {
			return Integer.parseInt(points[index]);
		} catch (final NumberFormatException e) {
			return -1;
		} catch (final ArrayIndexOutOfBoundsException e) {
			return -1;
		}
	}

	/**
	 * Fills map with the diagram's message lines and frame symbols, keyed by their second
	 * coordinate so that iterating the TreeMap visits them top to bottom.
	 */
	private void getBlocksAndMessages(final String sdGuid, final TreeMap<Integer, Element> map) throws JDOMException {
		assert (map != null);
		XPath xpath = null;
		xpath = XPath.newInstance("//u2name:SequenceDiagram[@Guid='" + sdGuid
				+ "']/u2name:cDiagramElement/u2name:MessageLine"
				+ "|//u2name:SequenceDiagram[@Guid='" + sdGuid
				+ "']/u2name:cDiagramElement/u2name:MethodCallLine");
		xpath.addNamespace(parser.u2name);

		List<Element> result = xpath.selectNodes(parser.doc);
		assert (result != null);
		int sp = 0;

		for (final Element component : result) {
			sp = getPoint(component.getAttributeValue("SegmentPoints"), 1);
			assert (sp != -1);
			// put replaces any element already stored under the same coordinate, so of elements
			// sharing a coordinate only the last one put is kept. A missing or unreadable point
			// gives the key -1, which the assertion checks only when assertions are enabled.
			map.put(new Integer(sp), component);
		}

		xpath = null;
		xpath = XPath.newInstance("//u2name:SequenceDiagram[@Guid='" + sdGuid
				+ "']/u2name:cDiagramElement/u2name:InlineFrameSymbol"
				+ "|//u2name:SequenceDiagram[@Guid='" + sdGuid
				+ "']/u2name:cDiagramElement/u2name:InteractionOccurrenceSymbol");
		xpath.addNamespace(parser.u2name);

		result = xpath.selectNodes(parser.doc);
		assert (result != null);

		// Frames are keyed by the second value of Position, their top edge. They are put after the
		// lines, so a frame replaces a line at the same coordinate.
		for (final Element block : result) {
			sp = getPoint(block.getAttributeValue("Position"), 1);
			assert (sp != -1);
			map.put(new Integer(sp), block);
		}

		result = null;
	}

	/**
	 * HACK!
	 * @param uppersd - The SD which references to another SD(lowersd) via interaction occurence
	 * @param lowersd - The referenced SD, the one which will be added totally to the the uppersd
	 * @param stack   - information about blocks
	 * @param y_mo    - y axe of the interaction occurence(try to be inserted in the context of)
	 * 
	 */
	private void addSDtoSD(MSequenceDiagram uppersd, MSequenceDiagram lowersd, Stack<Object[]> stack, int y_mo) {
		// The referenced diagram's components go into whatever container is current at y_mo. That
		// is the diagram itself when no frame is open at y_mo, otherwise the open frame, or the
		// branch of it that contains y_mo; frames that ended above y_mo are closed first.
		List<MComponent> blockComponents = null;
		List<MObject> mobjActorsUpper = uppersd.getMObjects();

		if (updateStack(stack, y_mo)) {
			blockComponents = uppersd.getComponents();
		} else {
			Object[] currBlock = stack.peek();

			// The entry length tells the frame kind, as built in addComponentToSD: 3 for loop, 4
			// for alt, 5 for par; alt and par pick the branch whose separators lie above y_mo.
			if (currBlock.length == 3) {
				blockComponents = ((MSDBlockLoop) currBlock[2]).getComponents();
			} else if (currBlock.length == 4) {
				blockComponents = ((MSDBlockAlt) currBlock[3]).components(getBranchIndex(currBlock, y_mo));
			} else if (currBlock.length == 5) {
				final MSDBlockPar block = (MSDBlockPar) currBlock[3];
				blockComponents = block.components(getBranchIndex(currBlock, y_mo));
			}

			currBlock = null;
		}

		List<MObject> mobjActorsLower = lowersd.getMObjects();

		// Just add the actors which are not in the upper sd
		for (MObject mobjlower : mobjActorsLower) {
			// MObjects shared through the Hashtable are the same instances in both diagrams, so
			// lifelines common to both are not added twice.
			if (!mobjActorsUpper.contains(mobjlower)) {
				mobjActorsUpper.add(mobjlower);
			}
		}

		mobjActorsUpper = null;
		mobjActorsLower = null;

		// lets add the blocks and the messages to the upper sd
		// these are all MComponents, so we do not need to use add methods of MSDBlockXXX classes
		List<MComponent> mcps = lowersd.getComponents();
		// Whole components are appended, so blocks keep the nesting the lower diagram already
		// built with its own stack; the upper stack is not changed.
		for (MComponent mcp : mcps) {
			blockComponents.add(mcp);
		}

		mcps = null;
		blockComponents = null;
		lowersd = null;
		uppersd = null;
	}

	/**
	 * Pops every open frame whose end (entry[1]) lies above sp and returns true when no frame
	 * remains, meaning the item belongs directly to the diagram. Otherwise the top entry is the
	 * innermost frame still covering sp.
	 */
	private boolean updateStack(final Stack<Object[]> stack, final int sp) {
		
		if (stack.isEmpty()) {
			return true;
		}

		Object[] currBlock = stack.peek();

		// Example: with a loop 100..400 under an alt 150..200 on top and sp = 250, the alt is
		// popped (250 > 200), the loop stays (250 <= 400), and false is returned. A position equal
		// to a frame's end stays inside it.
		while (sp > ((Integer) currBlock[1]).intValue()) {
			stack.pop();
			if (stack.empty()) {
				currBlock = null;
				return true;
			}

			currBlock = stack.peek();
		}

		currBlock = null;
		return false;
	}

	/**
	 * Returns one plus the highest index whose separator lies strictly above y_mo, or 0 when none
	 * does or yline is null. With separators {200, 300}: y 150 gives 0, y 250 gives 1, y 350 gives
	 * 2; a y equal to a separator stays in the earlier branch.
	 */
	private int getBranchIndex(final Object[] block, final int y_mo) {
		final int[] yline = (int[]) block[2];
		int result = 0;

		if (yline != null) {
			for (int i = 0; i < yline.length; i++) {
				if (yline[i] < y_mo) {
					result = i + 1;
				}
			}
		}

		return result;
	}

	/*
	 * yline is only needed for block components, for messages and interaction
	 * components yline has no meaning
	 */
	private void addComponentToSD(final MSequenceDiagram sd, final Stack<Object[]> stack, final int x1_mo, final int x2_mo, final int[] yline,
			final MComponent component) {

		Object[] currBlock = null;
		assert (component != null);

		// Stack entries hold the frame's start and end positions, the separator positions for alt
		// and par, and the block itself. Messages leave currBlock null.
		if (component instanceof MSDBlockLoop) {			
			currBlock = new Object[3];
			currBlock[0] = x1_mo; // X1
			currBlock[1] = x2_mo; // X2
			currBlock[2] = (MSDBlockLoop) component; // MSDBlock
		} else if (component instanceof MSDBlockAlt) {
			currBlock = new Object[4];
			currBlock[0] = x1_mo; // X1
			currBlock[1] = x2_mo; // X2
			currBlock[2] = yline; // int[]
			currBlock[3] = (MSDBlockAlt) component; // MSDBlock
		} else if (component instanceof MSDBlockPar) {
			currBlock = new Object[5];
			currBlock[0] = x1_mo; // X1
			currBlock[1] = x2_mo; // X2
			currBlock[2] = yline; // int[]
			currBlock[3] = (MSDBlockPar) component; // MSDBlock
			currBlock[4] = 0; // branch counter
		}

		// if true, then we the component should be added directly to the sd
		if (updateStack(stack, x1_mo)) {
			try {
				sd.add(component);
			} catch (ModelException e) {
				Utils.errorMsgln("Can't add the MComponent " + component.getName() + " to the SD " + sd.getName());
				Utils.errorMsgln(e.getMessage());
			}
		} else { // component should be added to a block
			// updateStack has just removed frames ending above x1_mo, so this entry is the
			// innermost open frame containing the component.
			final Object[] top = stack.peek();

			if (top.length == 3) {
				final MSDBlockLoop block = (MSDBlockLoop) top[2];
				try {
					block.add(component);
				} catch (ModelException e) {
					Utils.errorMsgln("Can't add the MComponent " + component.getName() + " to the loop " + block.getName());
					Utils.errorMsgln(e.getMessage());
				}
			} else if (top.length == 4) {
				final MSDBlockAlt block = (MSDBlockAlt) top[3];
				try {
					// The branch is chosen from the component's start position, so a nested frame
					// lands in the branch where its top edge lies.
					block.add(component, getBranchIndex(top, x1_mo));
				} catch (ModelException e) {
					Utils.errorMsgln("Can't add Element " + component.toString() + " to the MSDBlockAlt " + block);
					Utils.errorMsgln(e.getMessage());
					e.printStackTrace();
				}
			} else if (top.length == 5) {
				final MSDBlockPar block = (MSDBlockPar) top[3];
				try {
					block.add(component, getBranchIndex(top, x1_mo));
				} catch (final ModelException e) {
					Utils.errorMsgln("Can't add Element " + component.toString() + " to the MSDBlockPar " + block);
					Utils.errorMsgln(e.getMessage());
					e.printStackTrace();
				}
			}
		}

		// Pushing happens after placement, so a new frame is first nested in its enclosing
		// container and then becomes the container for the elements below it. Messages never
		// contain anything and are not pushed.
		if (!(component instanceof MSDMessage)) {
			stack.push(currBlock);
		}
	}

	/**
	 * Builds a fresh MClass from the given name and namespace and an MObject named after that
	 * class, for lifelines whose class is not in mComponents.
	 */
	private MObject getDefaultMObject(final String nameOfClass, final String namespace) {
		MClass mc = new MClass(nameOfClass, namespace);
		MObject mo = new MObject(mc.getName(), mc);
		mc = null;

		return mo;
	}

	/**
	 * Follows the frame's rCombinedFragment reference to the CombinedFragment and returns its
	 * Operator. A missing reference or fragment raises NullPointerException, which parseSD
	 * catches.
	 */
	private String getBlockType(final Element block) throws JDOMException {
		final Element child = block.getChild("rCombinedFragment", parser.u2name);
		final String rCombinedFragment = child.getAttributeValue("R");

		XPath xpath = null;
		// substring(4) drops the four-character reference prefix, the same 'uid:' that
		// getBlockSeparatorInfo prepends when matching rSrc, leaving the bare Guid.
		xpath = XPath.newInstance("//u2name:CombinedFragment[@Guid='" + rCombinedFragment.substring(4) + "']");
		xpath.addNamespace(parser.u2name);

		final Element cif = (Element) xpath.selectSingleNode(parser.doc);

		return cif.getAttributeValue("Operator");
	}

	/**
	 * Each top-level diagram gets a fresh Hashtable, so objects are shared only between a diagram
	 * and the diagrams it references. The query matches SequenceDiagram elements anywhere,
	 * including those nested in operations, so a referenced diagram is also parsed and registered
	 * on its own.
	 */
	public void parseAll() {
		try {
			XPath xpathSD = null;
			xpathSD = XPath.newInstance("//u2name:SequenceDiagram");
			xpathSD.addNamespace(parser.u2name);

			final List<Element> sds = xpathSD.selectNodes(parser.doc);

			if (sds != null) {
				for (final Element sd_tmp : sds) {

					/*
					 *  sd_tmp is our sequence diagram, parseSD also needs a handle to the parents sd,
					 *  but this value is only needed during parsing the referenced sd. Since now this
					 *  sd is parsed, we can set the handle to itself(second parameter).
					 *  The Hashtable instantiates a new Hashtable which records the <Entity,MObject>
					 *  for this sd, since a new sd means new MObjects but if a sd references to another
					 *  sd there is a dependency which must be resolved!
					 */
					MSequenceDiagram msd_tmp = parseSD(sd_tmp, sd_tmp, new Hashtable<String, MObject>());
					// a diagram that could not be resolved is left out of the model
					if (msd_tmp == null)
						continue;
					// Diagrams are registered under their Guid in the same mComponents map that
					// parseSD uses for class and object lookups.
					String sdguid = sd_tmp.getAttributeValue("Guid");
					parser.mComponents.put(sdguid, msd_tmp);
					parser.findFatherPackage(sdguid).add(msd_tmp);

					msd_tmp = null;
				}
			}
			xpathSD = null;
		} catch (final JDOMException e) {
			Utils.errorMsgln("JDOMException in Sequence Diagram Parser");
			e.printStackTrace();
		}
	}

	/**
	 * Resolves a lifeline symbol to the Guid of its type definition via the referenced LifeLine
	 * element. Any missing link along the way ends in a caught NullPointerException, and the
	 * method returns null, which makes parseSD drop the diagram.
	 */
	private String getClassguidOfLifeLineSymbol(final Element symbol) {
		String class_guid = null;

		XPath xpath = null;
		try {
			class_guid = symbol.getChild("rLifeline", parser.u2name).getAttributeValue("R").substring(4);

			xpath = XPath.newInstance("//u2name:LifeLine[@Guid='" + class_guid + "']");
			xpath.addNamespace(parser.u2name);

			Element lifeline = (Element) xpath.selectSingleNode(parser.doc);
			Element type = null;

			// A cSelector that leads to Ident/rDefinition takes precedence; otherwise the
			// LifeLine's rType supplies the definition reference.
			if (lifeline.getChild("cSelector", parser.u2name) != null
					&& lifeline.getChild("cSelector", parser.u2name).getChild("Ident", parser.u2name) != null
					&& lifeline.getChild("cSelector", parser.u2name).getChild("Ident", parser.u2name).getChild("rDefinition", parser.u2name) != null) {
				type = lifeline.getChild("cSelector", parser.u2name);
			} else {
				type = lifeline.getChild("rType", parser.u2name);
			}

			class_guid = type.getChild("Ident", parser.u2name).getChild("rDefinition", parser.u2name).getAttributeValue("R").substring(4);

			lifeline = null;
			xpath = null;
			type = null;

		} catch (NullPointerException e) {
			class_guid = null;
		} catch (JDOMException e) {
			class_guid = null;
		}

		return class_guid;
	}
	
	/**
	 * Extracts a branch condition: "else" when the text, with spaces removed and in lower case,
	 * starts with else; otherwise the text between the first '[' and the first ']'; otherwise
	 * null.
	 */
	private String retrieveAltBranchText(String text){
		if(text != null){
			if(text.replace(" ", "").toLowerCase().startsWith("else")){
				return "else";
			}
			
			int i_open, i_close;

			i_open = text.indexOf("[");
			i_close = text.indexOf("]");
			// Examples: "alt [x > 0]" gives "x > 0", "[]" gives an empty string, and "]a[" or text
			// without brackets gives null.
			if(!(i_open == -1 || i_close == -1 || i_open > i_close)){
				return text.substring(i_open+1, i_close);
			} else
				return null;
		}
		return null;
	}

	/**
	 * Collects the InteractionOperandSeparatorLine elements of this diagram whose rSrc points to
	 * the given fragment, in document order, with each separator's position and Text.
	 */
	private BlockSeparatorInfo getBlockSeparatorInfo(final String sdGuid, final String fragmentGuid) throws JDOMException {
		BlockSeparatorInfo result = null;

		XPath xpath = null;
		xpath = XPath.newInstance("//u2name:SequenceDiagram[@Guid='" + sdGuid + "']" +
				"/u2name:cDiagramElement/u2name:InteractionOperandSeparatorLine" +
				"/u2name:rSrc[@R='uid:" + fragmentGuid + "']/..");
		xpath.addNamespace(parser.u2name);

		final List<Element> result2 = xpath.selectNodes(parser.doc);

		Element tmpElement = null;
		int size = 0;

		// result is null only when the query returns no list; when the list is empty, both arrays
		// have length zero.
		if (result2 != null) {
			result = new BlockSeparatorInfo();
			size = result2.size();
			result.yline = new int[size];
			result.branchName = new String[size];

			for (int i = 0; i < size; i++) {
				tmpElement = result2.get(i);
				result.yline[i] = (getPoint(tmpElement.getAttributeValue("SegmentPoints"), 1));
				result.branchName[i] = tmpElement.getAttributeValue("Text");
			}
		}
		
		xpath = null;
		return result;
	}

	/**
	 * Returns the model for sd_tmp, or null when a lifeline's class cannot be resolved or a
	 * message's source or destination cannot be found. originalSD is the top-level diagram;
	 * referenced diagrams are parsed with it as well, and hashtable maps lifeline symbol Guids and
	 * instance keys to MObjects across that recursion.
	 */
	private MSequenceDiagram parseSD(final Element sd_tmp, final Element originalSD, final Hashtable<String, MObject> hashtable)
			throws JDOMException {
		assert (parser.u2name != null);
		assert (parser.doc != null);
		assert (sd_tmp != null);
		assert (originalSD != null);

		MSequenceDiagram msd_tmp = null;
		Element tmpElement = null;
		String tmpGuid = null, parsedGuid = null;
		String tmpType = null, class_guid = null, tmpText = null;
		MClass tmpClass = null;
		MObject tmpObject = null;

		// Name and package come from originalSD, so a referenced diagram is built under the
		// referencing diagram's name and package.
		msd_tmp = new MSequenceDiagram(originalSD.getAttributeValue("Name"), parser.findFatherPackage(originalSD.getAttributeValue("Guid"))
				.getFullName());

		log.info("Sequence Diagram: " + msd_tmp.getFullName());

		// This Map is needed to store the blocks and the messages, ordered by their y position
		TreeMap<Integer, Element> sd_diagramElements = new TreeMap<Integer, Element>();

		// This stack hold all active blocks
		Stack<Object[]> stack = new Stack<Object[]>();

		// Get LifeLineSymbols
		List<Element> lifeLineSymbols = sd_tmp.getChild("cDiagramElement", parser.u2name).getChildren("LifeLineSymbol", parser.u2name);
		assert (lifeLineSymbols != null);

		Iterator<Element> it_tmpElement = lifeLineSymbols.iterator();
		while (it_tmpElement.hasNext()) {
			tmpElement = it_tmpElement.next();
			tmpText = tmpElement.getAttributeValue("Text");
			tmpGuid = tmpElement.getAttributeValue("Guid");

			class_guid = getClassguidOfLifeLineSymbol(tmpElement);
			if (class_guid == null) {
				Utils.errorMsgln("Unable to find the class " + tmpText + " in SD: " + msd_tmp.getFullName() + " check typing!");
				return null;
			}

			// The key joins instance name and class Guid; lifelines "a:Foo" in a diagram and in a
			// diagram it references both give "a:" plus Foo's Guid and share one MObject.
			parsedGuid = getInstanceName(tmpText) + ":" + class_guid;
			assert (parsedGuid != null);

			// Create only one instance of a class in a sq, if a new object of this class 
			// appears use the old object!!!!
			if (hashtable.containsKey(parsedGuid)) {
				tmpObject = hashtable.get(parsedGuid);
				// Each symbol Guid is mapped too, because messages find their ends by the symbol
				// Guids in rSrc and rDst.
				hashtable.put(tmpGuid, tmpObject);

				try {
					msd_tmp.add(tmpObject);
				} catch (final ModelException e) {
					Utils.errorMsgln("Can't add the MObject " + tmpObject.getFullName() + " to the SD " + msd_tmp.getFullName());
					Utils.errorMsgln(e.getMessage());
				}

			} else {
				// Create the MObject from the already parsed MClass or MObject
				tmpClass = null;
				tmpObject = null;

				// mComponents may hold either an MClass, for which a new object is created here,
				// or an already parsed MObject, which is reused as is.
				if (parser.mComponents.containsKey(class_guid)) {

					MComponent tmpMComponent = parser.mComponents.get(class_guid);

					if (tmpMComponent instanceof MClass) {
						tmpClass = (MClass) tmpMComponent;
						log.info("SD: " + msd_tmp.getFullName() + " MObject not found, create default MObject from Class: "
								+ tmpClass.getFullName());
						tmpText = tmpText.replace(" ", "");
						// The object name is the text before the ':', or the whole text without one.
						tmpObject = new MObject(tmpText.indexOf(":") < 0 ? tmpText : tmpText.substring(0, tmpText.indexOf(":")), tmpClass);
					} else {
						tmpObject = (MObject) tmpMComponent;
						log.info("SD: " + msd_tmp.getFullName() + " MObject found: " + tmpObject.getFullName() + " name: " + tmpText
								+ " lifelinename: " + tmpText);
					}
					tmpMComponent = null;
				} else {
					Utils.errorMsgln("Unable to find the corresponding MClass instance" + tmpText + " in SD: " + msd_tmp.getFullName());
					// Unresolved classes still get an object, named after the instance key and
					// placed in this diagram's namespace, so messages to that lifeline can be
					// resolved.
					tmpObject = getDefaultMObject(parsedGuid, msd_tmp.getName());
				}

				tmpClass = null;

				try {
					msd_tmp.add(tmpObject);
				} catch (final ModelException e) {
					Utils.errorMsgln("Can't add the MObject " + tmpObject.getFullName() + " to the SD " + msd_tmp.getFullName());
					Utils.errorMsgln(e.getMessage());
				}

				// Both keys are recorded: the symbol Guid for message lookups and the instance key
				// for reusing the object in later lifelines.
				hashtable.put(tmpGuid, tmpObject);
				hashtable.put(parsedGuid, tmpObject);
			}

			parsedGuid = null;
			tmpObject = null;
			tmpGuid = null;
			tmpElement = null;
		}

		// Runs only after all lifelines are mapped, since each message needs both of its ends in
		// the Hashtable.
		getBlocksAndMessages(sd_tmp.getAttributeValue("Guid"), sd_diagramElements);

		it_tmpElement = sd_diagramElements.values().iterator();

		// TreeMap order is ascending by coordinate, which the stack logic relies on: a frame is
		// opened before any element below its top edge.
		while (it_tmpElement.hasNext()) {
			tmpElement = it_tmpElement.next();
			tmpGuid = tmpElement.getAttributeValue("Guid");
			tmpType = tmpElement.getName();

			if ((tmpType.equals("MessageLine")) | (tmpType.equals("MethodCallLine"))) {
				// Add Message to SD
				int sp = getPoint(tmpElement.getAttributeValue("SegmentPoints"), 1);
				String source_guid = null, destination_guid = null;
				String mlt = null;

				try {
					mlt = tmpElement.getAttributeValue("Text");
					// The references carry the same four-character prefix as elsewhere; a missing
					// rSrc or rDst raises NullPointerException, which discards the whole diagram.
					source_guid = tmpElement.getChild("rSrc", parser.u2name).getAttributeValue("R").substring(4);
					destination_guid = tmpElement.getChild("rDst", parser.u2name).getAttributeValue("R").substring(4);
				} catch (final NullPointerException e) {
					Utils.errorMsgln(tmpType + " : " + mlt
							+ " no source or destination found. In SequenceDiagram " + msd_tmp.getName());
					msd_tmp = null;
					return null;
				}

				MObject tmpSource = null, tmpDestination = null;

				// A reference with no mapped lifeline also discards the whole diagram rather than
				// skipping the single message.
				if (hashtable.containsKey(source_guid)) {
					tmpSource = hashtable.get(source_guid);
				} else {
					Utils.errorMsgln("SD: " + msd_tmp.getFullName() + " Unable to find Source MObject in Hashtable for MessageLine: "
							+ mlt);
					msd_tmp = null;
					return null;
				}

				if (hashtable.containsKey(destination_guid)) {
					tmpDestination = hashtable.get(destination_guid);
				} else {
					Utils.errorMsgln("SD: " + msd_tmp.getFullName() + " Unable to find Destination MObject in Hashtable for MessageLine: " + mlt);
					msd_tmp = null;
					return null;
				}

				MSDMessage newMessage = null;
				Annotation[] annotations = parser.ap.parseAnnotations(tmpGuid, msd_tmp.getName(), msd_tmp.getFullName());

				// MethodCallLine becomes a synchronous message and MessageLine an asynchronous
				// one.
				if (tmpType.equals("MethodCallLine")) {
					newMessage = new MSDSyncMessage(mlt, msd_tmp.getFullName(), tmpSource, tmpDestination, annotations);
				} else {
					newMessage = new MSDASyncMessage(mlt, msd_tmp.getFullName(), tmpSource, tmpDestination, annotations);
				}

				// The end position 0 is never read for messages, because messages are not pushed
				// onto the stack.
				addComponentToSD(msd_tmp, stack, sp, 0, null, newMessage);
				annotations = null;
				newMessage = null;
				tmpSource = null;
				tmpDestination = null;
				source_guid = null;
				destination_guid = null;
				mlt = null;
			} else if (tmpType.equals("InlineFrameSymbol")) {
				// Add Block to SD
				tmpText = tmpElement.getAttributeValue("Text");
				tmpGuid = tmpElement.getAttributeValue("Guid");
				// x1 is the frame's top (second Position value) and x2 is x1 plus the second Size
				// value, its bottom; updateStack compares later positions against x2.
				int x1 = getPoint(tmpElement.getAttributeValue("Position"), 1);
				int x2 = x1 + getPoint(tmpElement.getAttributeValue("Size"), 1);

				try {
					// getBlockType is evaluated inside the try, so an unknown operator lands in
					// the IllegalArgumentException handler below.
					switch (BlockType.valueOf(getBlockType(tmpElement))) {

					case CikLoop:
						Annotation[] an = parser.ap.parseAnnotations(tmpGuid, msd_tmp.getName(), msd_tmp.getFullName());
						addComponentToSD(msd_tmp, stack, x1, x2, null, new MSDBlockLoop(tmpText, msd_tmp.getFullName(), an));
						an = null;
						break;
						
					case CikAlt:
						BlockSeparatorInfo info = getBlockSeparatorInfo(sd_tmp.getAttributeValue("Guid"), tmpGuid);
						// When info is null, the frame is not pushed, so its contents are placed
						// as if the frame were absent.
						if (info == null) {
							Utils.errorMsgln("Ignoring incorrect alt block, expected at least 2 branches in SD: " + msd_tmp.getFullName());
							break;
						}

						Annotation[] an2 = parser.ap.parseAnnotations(tmpGuid, msd_tmp.getName(), msd_tmp.getFullName());
						final int ilength = info.yline.length;
						// n separators split the frame into n + 1 branches.
						final MSDBlockAlt mb = new MSDBlockAlt(tmpText, msd_tmp.getFullName(), ilength + 1, an2);

						// Branch 0 takes its condition from the frame's own text; branch s + 1
						// takes it from separator s.
						if(retrieveAltBranchText(tmpText) != null){
							mb.setBranchName(0, retrieveAltBranchText(tmpText));
						}
						
						log.info("Found alt block in sd: "
								+ msd_tmp.getFullName() + " the name of the first branch is " + retrieveAltBranchText(tmpText)
								+ " original text: " + tmpText);
						for (int s = 0; s < ilength; s++) {
							String branchText = retrieveAltBranchText(info.branchName[s]);
							if(branchText != null){
								mb.setBranchName(s + 1, branchText);
							}
							log.info(msd_tmp.getFullName()
									+ " the name of the branch " + (s + 1) + " is " + branchText + " original text: "
									+ info.branchName[s]);
						}

						addComponentToSD(msd_tmp, stack, x1, x2, info.yline, mb);
						info = null;
						an2 = null;
						break;

					case CikPar:
						BlockSeparatorInfo parinfo = getBlockSeparatorInfo(sd_tmp.getAttributeValue("Guid"), tmpGuid);
						if (parinfo == null) {
							Utils.errorMsgln("There is an unnecessary par block, expected at least 2 branches in SD (par block is ignored): " + msd_tmp.getFullName());
							break;
						}

						final int plength = parinfo.yline.length;
						Annotation[] an3 = parser.ap.parseAnnotations(tmpGuid, msd_tmp.getName(), msd_tmp.getFullName());
						// Par branches are counted the same way as alt branches but get no names.
						final MSDBlockPar mb2 = new MSDBlockPar(tmpText, msd_tmp.getFullName(), plength + 1, an3);

						log.info("Found par block in sd: " + msd_tmp.getFullName() + " with "
								+ plength + " branches.");

						addComponentToSD(msd_tmp, stack, x1, x2, parinfo.yline, mb2);
						parinfo = null;
						an3 = null;
						break;
						
					default:
						break;
					}

				} catch (IllegalArgumentException e) {
					// Other frame operators, such as opt or break, are skipped like the default
					// case; the messages inside them stay in the diagram.
					Utils.errorMsgln("Ignoring " + getBlockType(tmpElement) + " block in SD: " + msd_tmp.getFullName());
				} catch (NullPointerException e) {
					System.err.println("null pointer exception");
					System.err.println("guid : " + tmpGuid);
					// stop parsing the remaining elements of this sd
					break;
				}

			} else if (tmpType.equals("InteractionOccurrenceSymbol")) {
				// Add referenced SD to SD
				String os = null;

				int sp = 0;
				try{
					// The occurrence's top edge decides which open frame and branch receive the
					// referenced diagram's components.
					sp = getPoint(tmpElement.getAttributeValue("Position"), 1);

					// The reference chain runs InteractionOccurrence, then its operation
					// definition, then that Operation's inline SequenceDiagram; any missing link
					// sets os to null and the occurrence is skipped.
					String ios = tmpElement.getChild("rInteractionOccurrence", parser.u2name).getAttributeValue("R");

					XPath xpath = null;
					xpath = XPath.newInstance("//u2name:InteractionOccurrence[@Guid='" + ios.substring(4) +
							"']/u2name:rOperation/u2name:Ident/u2name:rDefinition");
					xpath.addNamespace(parser.u2name);
					final Element operation_tmp = (Element) xpath.selectSingleNode(parser.doc);
					os = operation_tmp.getAttributeValue("R");
				} catch(NullPointerException e) {
					Utils.errorMsgln("The Sequence Diagram: " + msd_tmp.getFullName() 
							+ " references to another SD via an defect internal link, check the model!");
					os = null;
				}

				if(os != null){
					XPath xpath = null;
					xpath = XPath.newInstance("//u2name:Operation[@Guid='" + os.substring(4) +
							"']/u2name:cInlineMethod/u2name:Interaction/u2name:cDiagram/u2name:SequenceDiagram");
					xpath.addNamespace(parser.u2name);
					final Element subsequencediagram = (Element) xpath.selectSingleNode(parser.doc);

					MSequenceDiagram subsequencediagram_tmp = null;

					if (subsequencediagram != null) {
						// The recursive call shares originalSD and the Hashtable, so lifelines
						// with the same instance key map to the same MObjects in both diagrams.
						subsequencediagram_tmp = parseSD(subsequencediagram, originalSD, hashtable);
						// a referenced diagram that could not be resolved is left out
						if (subsequencediagram_tmp != null)
							addSDtoSD(msd_tmp, subsequencediagram_tmp, stack, sp);

						subsequencediagram_tmp = null;
					} else {
						Utils.errorMsgln("Tried to find referenced SD in Parent SD: " + msd_tmp.getFullName());
					}
				}

				os = null;
			}

			tmpElement = null;
		}


		sd_diagramElements = null;
		it_tmpElement = null;
		stack = null;

		return msd_tmp;
	}

	/**
	 * Returns the instance part of a lifeline label, or an empty string unless the label, with
	 * spaces removed, splits into exactly two parts at a single colon.
	 */
	private String getInstanceName(final String lifeLineName){
		String Instancename = "";
		// The lookarounds split only on a ':' that is not part of '::', so qualified names stay
		// intact.
		String buffer[] = lifeLineName.replaceAll(" ", "").split("(?<!:):(?!:)");
		if(buffer.length == 2){
			int i = buffer[0].indexOf("::");
			// Examples: "a : Foo" gives "a", "pkg::a:Foo" gives "a", ":Foo" and "Foo" give "", and
			// "a:b:C" gives "" because it splits into three parts.
			if(i != -1 && (i+2) < buffer[0].length()){
				Instancename = buffer[0].substring(buffer[0].indexOf("::")+2);
			} else {
				Instancename = buffer[0];
			}
			buffer = null;
		}
		return Instancename;
	}

	/**
	 * Exposes the shared Parser, including the mComponents registry filled by parseAll.
	 */
	public Parser getParser() {
		return parser;
	}
}
