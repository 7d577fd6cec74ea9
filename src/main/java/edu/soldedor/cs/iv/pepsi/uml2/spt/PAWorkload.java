/*
 * Base for workload annotations, storing a short name, a path and the workload type.
 * createAnnotation tries the open, closed, trace and input-trace parsers in that fixed order and
 * returns the first non-null result. A string accepted by an earlier parser therefore never
 * reaches a later one.
 */
package edu.soldedor.cs.iv.pepsi.uml2.spt;

import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * PAworkload is an Annotation of the Model.
 * 
 */
public abstract class PAWorkload extends AnnotationImpl<PAtype> {

	public PAWorkload(String name, String path) {
		assert name != null : "PAWorkload must have a name.";
		assert path != null : "PAWorkload must have a path.";

		this.name = name;
		this.path = path;
		this.type = PAtype.PAworkload;
	}

	/**
	 * 
	 * @param s
	 *            String of the PAWorkload Annotation
	 * @return a PAWorkload (either PAopenLoad, PAcloseLoad, PAtraceLoad,
	 *         PAinputTrace). If none of them matches, null will be returned.
	 */
	public static PAWorkload createAnnotation(String s, String name, String path) {
		if (s == null)
			return null;

		PAopenLoad pao = PAopenLoad.createAnnotation(s, name, path);
		if (pao != null)
			return pao;

		PAclosedLoad pac = PAclosedLoad.createAnnotation(s, name, path);
		if (pac != null)
			return pac;

		PAtraceLoad pat = PAtraceLoad.createAnnotation(s, name, path);
		if (pat != null)
			return pat;

		PAinputTrace pai = PAinputTrace.createAnnotation(s, name, path);
		if (pai != null)
			return pai;

		return null;
	}
}
