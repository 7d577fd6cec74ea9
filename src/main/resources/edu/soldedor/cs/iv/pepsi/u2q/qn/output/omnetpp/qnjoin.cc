// Stand-in for qnjoin.cc: the join simple module QNJoin, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real qnjoin.cc in place of this file.
#error "qnjoin.cc is a stand-in: the simulation needs the real file of the queueing library"
