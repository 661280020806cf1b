-- The users of login.LoginSubServlet (userTable = "users"): one row an attribute of a user; the
-- attribute "password" holds the password, the others go to the client as parameters.
CREATE TABLE users (name VARCHAR(64) NOT NULL, attribute VARCHAR(64) NOT NULL, value VARCHAR(255));
INSERT INTO users VALUES ('alice', 'password', 'secret');
INSERT INTO users VALUES ('alice', 'appTitle', 'Demo for Alice');
INSERT INTO users VALUES ('alice', 'usertype', 'customer');
