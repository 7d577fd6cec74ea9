// Stand-in for qnqueue.h: the queue base class of QNQC's scheduling policies, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real qnqueue.h in place of this file.
#error "qnqueue.h is a stand-in: the simulation needs the real file of the queueing library"
