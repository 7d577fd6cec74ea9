// Stand-in for qnqc.cc: the queueing centre simple module QNQC, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real qnqc.cc in place of this file.
#error "qnqc.cc is a stand-in: the simulation needs the real file of the queueing library"
