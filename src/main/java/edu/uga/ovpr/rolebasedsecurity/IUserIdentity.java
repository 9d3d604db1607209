package edu.uga.ovpr.rolebasedsecurity;

/**
 * If your security system provides user identity/account information, this class can provide the most information. Otherwise, it is only
 * necessary that it provide the most basic identifying information which is necessary to retrieve the user's roles.
 */
public interface IUserIdentity
{
}
