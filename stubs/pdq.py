"""Stand-in for the Python module of the PDQ queueing network solver, which no package registry
reachable here serves. It has only the calls that U2Q_PDQ.py makes, and solves for real: open
streams by the utilisation law with M/M/1 residence times (CANON), closed streams by exact mean
value analysis (EXACT). Like PDQ, it solves a network of open or of closed streams, not both."""

import itertools

TERM, CEN, FCFS = "TERM", "CEN", "FCFS"
CANON, EXACT = "CANON", "EXACT"

_model = None


def Init(name):
    global _model
    _model = {"name": name, "open": {}, "closed": {}, "nodes": [], "demand": {}, "method": None}


def CreateOpen(name, rate):
    _model["open"][name] = rate


def CreateClosed(name, kind, population, think):
    _model["closed"][name] = (int(round(population)), think)


def CreateNode(name, kind, sched):
    _model["nodes"].append(name)


def SetVisits(node, stream, visits, service):
    _model["demand"][(node, stream)] = visits * service


def _d(node, stream):
    return _model["demand"].get((node, stream), 0.0)


def _solve_open():
    nodes, rates = _model["nodes"], _model["open"]
    util = {k: sum(rate * _d(k, c) for c, rate in rates.items()) for k in nodes}
    for k, u in util.items():
        if u >= 1.0:
            raise SystemExit("pdq: node %s is saturated (utilization %.4f)" % (k, u))
    resp = {c: sum(_d(k, c) / (1.0 - util[k]) for k in nodes) for c in rates}
    return dict(rates), resp


def _solve_closed():
    nodes, classes = _model["nodes"], list(_model["closed"])
    pops = [_model["closed"][c][0] for c in classes]
    queue = {}
    for n in itertools.product(*(range(p + 1) for p in pops)):
        q = dict.fromkeys(nodes, 0.0)
        tput, resp = {}, {}
        for i, c in enumerate(classes):
            if n[i] == 0:
                continue
            less = n[:i] + (n[i] - 1,) + n[i + 1:]
            rc = {k: _d(k, c) * (1.0 + queue[less][k]) for k in nodes}
            resp[c] = sum(rc.values())
            tput[c] = n[i] / (_model["closed"][c][1] + resp[c])
            for k in nodes:
                q[k] += tput[c] * rc[k]
        queue[n] = q
    return tput, resp


def Solve(method):
    if _model["open"] and _model["closed"]:
        raise SystemExit("pdq: a network of open and closed streams cannot be solved")
    if method == CANON and _model["closed"] or method == EXACT and _model["open"]:
        raise SystemExit("pdq: method %s does not fit the streams of this network" % method)
    _model["method"] = method
    _model["tput"], _model["resp"] = _solve_open() if method == CANON else _solve_closed()


def Report():
    tput, resp = _model["tput"], _model["resp"]
    print("PDQ model %s, solved by %s" % (_model["name"], _model["method"]))
    print("%-32s %14s %14s" % ("Stream", "Throughput", "Response"))
    for c in sorted(tput):
        print("%-32s %14.6f %14.6f" % (c, tput[c], resp[c]))
    print("%-32s %14s" % ("Node", "Utilization"))
    for k in sorted(_model["nodes"]):
        print("%-32s %14.6f" % (k, sum(x * _d(k, c) for c, x in tput.items())))
