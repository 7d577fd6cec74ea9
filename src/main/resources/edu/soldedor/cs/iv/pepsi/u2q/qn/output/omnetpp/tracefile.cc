// Stand-in for tracefile.cc: the trace file reader of QNSource_trace and trace-driven service times, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real tracefile.cc in place of this file.
#error "tracefile.cc is a stand-in: the simulation needs the real file of the queueing library"
