/*
 * Exercises Connexion end to end: it opens a connection from a properties file, inserts a row into
 * rubrique, rolls it back, lists the table, then disconnects. Since seConnecter turns auto-commit
 * off, the listing should not show the inserted row.
 */
package fr.pb.connexion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Cette classe va permettre de tester les méthodes de classe<b> Connexion</b>
 *
 */
public class ConnexionTests {
    public static void main(String[] args) {
        String lsSQLInsert;
        ResultSet lrs;
        PreparedStatement lpst;
        String lsSQL;
        PreparedStatement lpstInsert;

        // test Connexion
        try {
            // On any load or connection error this is null, so the prepareStatement call below
            // throws and lands in the final catch.
            Connection lcnx = Connexion.seConnecter("ad.properties");
            lsSQLInsert = "INSERT INTO rubrique(rubrique) VALUES(?)";
            lpstInsert = lcnx.prepareStatement(lsSQLInsert);
            lpstInsert.setString(1,"NouvelleBis");
            lpstInsert.executeUpdate();
            Connexion.annuler(lcnx);
        
            lsSQL = "SELECT * FROM rubrique";
            lpst = lcnx.prepareStatement(lsSQL);
            lrs = lpst.executeQuery();
            while (lrs.next()) {
                // Reads columns 1 and 2, so rubrique needs at least two columns.
                System.out.println(lrs.getString(1) + '-' + lrs.getString(2));
            }
            lrs.close();
            lpst.close();
            Connexion.seDeconnecter(lcnx);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
