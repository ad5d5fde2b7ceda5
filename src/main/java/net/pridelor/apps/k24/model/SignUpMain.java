package net.pridelor.apps.k24.model;

/**
 * Reply of IUser.addUser, which nothing calls. No member is read.
 */
public class SignUpMain {
}
