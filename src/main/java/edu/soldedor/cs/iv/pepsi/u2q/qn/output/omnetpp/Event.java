package edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp;

import java.util.Vector;

/**
 * Representation of an event: arrival, departure or server operation.
 *
 */
class Event{
	protected static Vector<Event> arrived;	///list of recorded arrivals
	protected static Vector<Event> depatured;	///list of recorded departures
	protected static Vector<Event> serviced;	///list of recorded services
	protected static Vector<Event> chron;	///chronologically list of all events
	protected double time; /// time of the event
	protected int ID; 	/// id of the job
	protected boolean used; /// has an event been used before
	protected int jobClass; /// the class of the jobs for which the event has been recorded
	protected boolean depart; /// is this event a departure?
	protected boolean service; /// is this event a service?
	/**
	 * Parses the output of a simulation and creates lists of arrival, departure,
	 * and service events.
	 * @param omnetEvents every event that took place during simulation
	 * @param jobClass lines starting with this string or with "queue" are parsed
	 */
	static void parseEvents(Vector<String> omnetEvents, final String jobClass)
	{
		// The lists are static and rebuilt on every call, so only events from the latest parse are
		// kept.
		arrived = new Vector<Event>();
		depatured = new Vector<Event>();
		serviced = new Vector<Event>();
		chron = new Vector<Event>();
		for (String s: omnetEvents)
		{
			// Nothing after the simulation's finish() output is treated as an event.
			if (s.contains("finish()")) break;

			if (!(s.startsWith(jobClass) || s.startsWith("queue")))
				continue;
			// Expected line form: "<prefix>.<class><kind>.<id>=<time>". For example
			// "queue.2A.7=1.5" gives job 7, class 2, an arrival at time 1.5. The last character of
			// the middle field is dropped to get the class number.
			String[] eventP = s.split("=");
			String[] name = eventP[0].split("\\.");
			double time = Double.parseDouble(eventP[1]);
			int ID = Integer.parseInt(name[2]);
			int jclass = Integer.parseInt(name[1].substring(0, name[1].length()-1));
			Event e = new Event(ID, time, jclass, false);
			if (name[1].contains("A"))
				arrived.add(e);
			else if (name[1].contains("D"))
			{
				e.depart = true;
				depatured.add(e);
			}
			else if (name[1].contains("S"))
			{
				e.service = true;
				serviced.add(e);
			}
			// Lines whose kind is none of A, D or S still end up in chron, though in no per-kind
			// list.
			chron.add(e);
		}
	}
	static Vector<Event> getArrived() { return arrived;}
	static Vector<Event> getDepatured() { return depatured;}
	static Vector<Event>  getServiced() {return serviced;}
	public Event(int id, double t, int ty, boolean oD) {
		ID = id;
		time = t;
		jobClass = ty;
		used = false;
		depart = oD;
		service = false;
	}
	public int getID() {
		return ID;
	}
	public double getTime() {
		return time;
	}
	/// type of the job for which this event was recorded (i.e. HP or LP)
	public int getJobClass() {
		return jobClass;
	}
	public boolean isServiceMsg() {
		return service;
	}
	/**
	 * finds the latest unused event that happend before me.
	 * Marks it as used and returns it
	 * @param ls List of arrivals departures tested to be earlier than me
	 * @return the found event or null if there is none
	 */
	public Event findEventBevorMe(Vector<Event> ls) {
		Event mayBeBefore = null;
		// Assumes ls is sorted by time. The scan stops at the first event not earlier than this
		// one.
		for (Event e : ls)
		{
			if (e.getTime() < this.time)
			{
				if (!e.used)
					mayBeBefore = e;
			}
			else
			{
				if (mayBeBefore != null)
					mayBeBefore.used = true;
				return mayBeBefore;
			}
		}
		// Reached only if every event in ls is earlier than this one.
		if(mayBeBefore != null && !mayBeBefore.used)
			mayBeBefore.used = true;
		return mayBeBefore;
	}
	public int getArrivalNumber()
	{
		for (int k = 0; k < arrived.size(); k++)
		{
			Event e = arrived.get(k);
			// Returns the position of the first arrival with this job ID, or -1 if none.
			if (e.ID == ID) return k;
		}
		return -1;
	}
	public boolean isDeparture() {
		return depart;
	}
	public boolean isArrival() {
		return !depart && !service;
	}
	public static Vector<Event> chronologicalList()
	{
		return chron;
	}
	public String toString()
	{
		return "ID: "+getID()+" Depature: "+isDeparture()+"\n"
				+"JobClass: "+getJobClass() +" Time: "+getTime();
	}
	
	/**
	 * finds the first arrival of jobClass, that was not yet marked as used and
	 * was fired between from and to
	 * @param jobClass search for this class
	 * @param from earliest time
	 * @param to latest time
	 * @return either the first real match or the first possible match if 
	 * the first real match does not come till time to
	 */
	public static Event searchHighJobTillTimeOrNextLow(int jobClass, double from, double to)
	{
		
		Vector<Event> ev = getArrived();
		Event pre = null;
		for (Event e: ev)
		{
			// Also assumes arrivals are sorted by time, so the loop can stop at the first event
			// after to.
			if(e.getTime() < from) continue;
			if (e.getTime() > to) break;
			
			if (e.used) continue;
			if (pre == null) pre = e;
			if (e.getJobClass() == jobClass)
			{
				pre = e;
				break;
			}
		}
		// Returns null if no unused arrival lies in [from, to].
		if (pre != null)
			pre.used = true;
		return pre;
	}
}
