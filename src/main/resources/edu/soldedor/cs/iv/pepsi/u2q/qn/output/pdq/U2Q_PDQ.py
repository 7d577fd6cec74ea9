# Help module of the PDQ models that U2Q generates: builds the PDQ model from a model's
# workloads, queueing centres and streams, solves it and prints PDQ's report.
import pdq


def solve(name, workloads, nodes, streams):
    pdq.Init(name)
    closed = False
    for wl, load in workloads.items():
        if load[0] == "Open":
            # load[1] is the mean of the exponential inter-arrival time
            pdq.CreateOpen(wl, 1.0 / load[1])
        else:
            pdq.CreateClosed(wl, pdq.TERM, load[1], load[2])
            closed = True
    for node in nodes:
        pdq.CreateNode(node, pdq.CEN, pdq.FCFS)
    for wl, centres in streams.items():
        for node, (visits, service) in centres.items():
            pdq.SetVisits(node, wl, visits, service)
    pdq.Solve(pdq.EXACT if closed else pdq.CANON)
    pdq.Report()
