package brilato.birt.service;

/** Stand-in for the program's own type: the BIRT report service. */
public interface IBIRTService {
}
