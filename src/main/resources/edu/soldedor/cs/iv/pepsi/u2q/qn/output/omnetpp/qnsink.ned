// Stand-in for qnsink.ned: the sink simple module QNSink, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real qnsink.ned in place of this file.
