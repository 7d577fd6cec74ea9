// Stand-in for qnelement.cc: the base class QNElement of the queueing network modules, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real qnelement.cc in place of this file.
#error "qnelement.cc is a stand-in: the simulation needs the real file of the queueing library"
