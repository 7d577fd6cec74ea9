/*
 * Represents a SAHWRegisterComm annotation as two character lists, two integer positions and an
 * option list. Instances come from either constructor or from createAnnotation, which parses
 * annotation text into these four values. traverseWith hands the instance to the matching
 * ModelTraverser method.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the «SAHWRegisterComm» stereotype.
 * 
 */
public class SAHWRegisterComm extends AnnotationImpl<HWtype> {
	private ArrayList<Character> paramsNeeded;
	private ArrayList<Character> resultsReady;
	private int paramPos;
	private int resultPos;
	/**
	 * Starts empty and only grows, because setOptions appends instead of replacing.
	 */
	private ArrayList<String> options = new ArrayList<String>();
	
	
	public SAHWRegisterComm(ArrayList<Character> paramsNeeded,
			                int paramPos,
			                ArrayList<Character> resultsReady,
			                int resultPos){
		type = HWtype.SAHWRegisterComm;
		this.paramsNeeded = paramsNeeded;
		this.paramPos = paramPos;
		this.resultsReady = resultsReady;
		this.resultPos = resultPos;
	}
	
	
	/**
	 * Each character becomes one list entry, so "ab" yields ['a','b'].
	 */
	public SAHWRegisterComm(String paramsNeededString,
            int paramPos,
            String resultsReadyString,
            int resultPos){
		type = HWtype.SAHWRegisterComm;
		
		paramsNeeded = new ArrayList<Character>();
		for(char ch :  paramsNeededString.toCharArray())
			paramsNeeded.add(ch);
		
		this.paramPos = paramPos;
		
		resultsReady = new ArrayList<Character>();
		for(char ch :  resultsReadyString.toCharArray())
			resultsReady.add(ch);
		
		this.resultPos = resultPos;
	}
	

	/**
	 * Returns the stored list itself, so a caller's changes are seen by this annotation.
	 */
	public ArrayList<Character> paramsNeeded(){
		return this.paramsNeeded;
	}
	
	
	public ArrayList<Character> resultsReady(){
		return this.resultsReady;
	}
	
	
	public int paramPos(){
		return paramPos;
	}
	
	
	public int resultPos(){
		return resultPos;
	}
	
	
	public void setOptions(List<String> options){
		this.options.addAll(options);
	}
	
			
	public List<String> options(){
		return options;
	}
	
	
	@Override
	public void traverseWith(ModelTraverser mt) {
		mt.traverseSAHWRegisterComm(this);
	}
	
	
	public static SAHWRegisterComm createAnnotation(String s){
		ArrayList<Character> paramsNeeded;
		ArrayList<Character> resultsReady;
		int paramPos;
		int resultsPos;
		
		// Stripping spaces, newlines and single quotes lets the marker and keys match exactly and
		// leaves quoted values bare.
		s = s.replaceAll(" |\n|\'", "");
		int j = s.indexOf("<<SAHWRegisterComm>>{");
		// Only text up to the first closing brace after the marker is read.
		int k = s.indexOf('}', j);
		
		if(j > -1 && k > -1){
			String result = s.substring(j + "<<SAHWRegisterComm>>{".length(), k);
			String elements[] = result.split(",");
			resultsReady = new ArrayList<Character>();
			paramsNeeded = new ArrayList<Character>();
			// Positions that are missing or fail to parse stay -1, and lists that are missing stay
			// empty. For example, "<<SAHWRegisterComm>>{ParamsNeeded='ab',ParamPos=2}" gives
			// ['a','b'], 2, [] and -1.
			paramPos = -1;
			resultsPos = -1;
			
			for(String ele : elements){
				ele.replaceAll(" ", "");
				String element[] = ele.split("=");
				
				// Unrecognised keys are skipped silently, and an empty piece, such as one after a
				// trailing comma, is not reported.
				if(element.length == 2){
					
					if(element[0].equals("ParamsNeeded")){
						for(char ch : element[1].toCharArray())
							paramsNeeded.add(ch);
						
					}else if(element[0].equals("ResultsReady")){
						for(char ch : element[1].toCharArray()){
							resultsReady.add(ch);
						}
					}else if(element[0].equals("ResultPos")){
						
						try{
							resultsPos = Integer.parseInt(element[1]);
						}
						catch(NumberFormatException e){
							Utils.errorMsgln("Unable to parse integer value of ResultPos: " + ele);
						}
						
					}else if(element[0].equals("ParamPos")){
						try{
							paramPos = Integer.parseInt(element[1]);
						}
						catch(NumberFormatException e){
							Utils.errorMsgln("Unable to parse integer value of ParamPos: " + ele);
						}
					}
					
				}else{
					if(!ele.equals(""))
						Utils.errorMsgln("Illegal parameter format (missing '='): " + ele);
				}
			}
			
			return new SAHWRegisterComm(paramsNeeded, paramPos, resultsReady, resultsPos);
		}
		
		// null means the marker or a closing brace after it was not found.
		return null;
	}
}
