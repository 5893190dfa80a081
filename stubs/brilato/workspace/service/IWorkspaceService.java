package brilato.workspace.service;

/** Stand-in for the program's own type: the workspace service. */
public interface IWorkspaceService {
}
