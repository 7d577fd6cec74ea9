// Stand-in for qnfork.ned: the fork simple module QNFork, from the queueing network simulation library for OMNeT++
// that U2Q's networks are built from. That library is not available here and is not rebuilt:
// to build and run the simulation, put the library's real qnfork.ned in place of this file.
