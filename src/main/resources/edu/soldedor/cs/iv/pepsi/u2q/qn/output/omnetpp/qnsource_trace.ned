// Stand-in for qnsource_trace.ned: the trace-driven source simple module QNSource_trace, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real qnsource_trace.ned in place of this file.
